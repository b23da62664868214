package io.devlight

import io.devlight.data.repository.UserRepository

import org.kodein.type.TypeReference

/**
 * Subclassing TypeReference keeps the UserRepository type available at runtime.
 */
class UserRepositoryTypeReference : TypeReference<UserRepository>()
