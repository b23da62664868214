/*
 * Subclasses TypeReference so the full UserRepository type is captured for Kodein.
 */
package io.devlight

import io.devlight.data.repository.UserRepository

import org.kodein.type.TypeReference

internal class UserRepositoryTypeReference : TypeReference<UserRepository>()
