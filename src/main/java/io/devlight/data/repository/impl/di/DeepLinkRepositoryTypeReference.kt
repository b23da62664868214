/*
 * Keeps DeepLinkRepository in the superclass signature so a type token can be created at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.DeepLinkRepository
import org.kodein.type.TypeReference

internal class DeepLinkRepositoryTypeReference : TypeReference<DeepLinkRepository>()
