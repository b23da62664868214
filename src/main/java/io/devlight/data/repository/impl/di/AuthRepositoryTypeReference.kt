/*
 * Captures AuthRepository as the generic argument of TypeReference, which stays readable at
 * runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.AuthRepository
import org.kodein.type.TypeReference

internal class AuthRepositoryTypeReference : TypeReference<AuthRepository>()
