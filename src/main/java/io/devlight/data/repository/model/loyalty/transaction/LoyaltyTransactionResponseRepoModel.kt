/*
 * Wraps a list of transactions with bonus, pending-bonus and soon-expiring amounts; each defaults
 * to zero or an empty list.
 */
package io.devlight.data.repository.model.loyalty.transaction

data class LoyaltyTransactionResponseRepoModel(
    val bonus: Long = 0,
    val pendingBonus: Long = 0,
    val expireSoonBonus: Long = 0,
    val transactions: List<LoyaltyTransactionRepoModel> = listOf()
)
