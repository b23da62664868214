/*
 * Stores LoyaltyRepository in the superclass signature so it can be read at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.LoyaltyRepository
import org.kodein.type.TypeReference

internal class LoyaltyRepositoryTypeReference : TypeReference<LoyaltyRepository>()
