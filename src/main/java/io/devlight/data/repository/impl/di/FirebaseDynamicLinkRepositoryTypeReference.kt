/*
 * Captures FirebaseDynamicLinkRepository as the generic argument of TypeReference so it can be
 * read at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.FirebaseDynamicLinkRepository
import org.kodein.type.TypeReference

internal class FirebaseDynamicLinkRepositoryTypeReference : TypeReference<FirebaseDynamicLinkRepository>()
