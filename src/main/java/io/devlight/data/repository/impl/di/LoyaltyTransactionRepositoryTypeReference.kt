/*
 * Captures LoyaltyTransactionRepository as the generic argument of TypeReference for runtime type
 * lookup.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.LoyaltyTransactionRepository
import org.kodein.type.TypeReference

internal class LoyaltyTransactionRepositoryTypeReference : TypeReference<LoyaltyTransactionRepository>()
