/*
 * Holds available and pending bonus counts, each zero when not supplied.
 */
package io.devlight.data.repository.model.loyalty

data class LoyaltyBonusesRepoModel(
    val availableBonus: Int = 0,
    val pendingBonus: Int = 0
)
