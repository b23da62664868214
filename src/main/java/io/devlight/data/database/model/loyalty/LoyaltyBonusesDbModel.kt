package io.devlight.data.database.model.loyalty

/**
 * With no arguments this builds a record with zero id and zero bonuses.
 */
data class LoyaltyBonusesDbModel(
    val id: Long = 0,
    val availableBonus: Int = 0,
    val pendingBonus: Int = 0
)
