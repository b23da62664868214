/*
 * Captures UserRepository as the type argument of TypeReference for runtime type lookup.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.UserRepository
import org.kodein.type.TypeReference

internal class UserRepositoryTypeReference : TypeReference<UserRepository>()
