/*
 * Groups bonus totals with the transaction list. Keys match the property names, and list entries
 * may be null.
 */
package io.devlight.data.network.model.loyalty.transaction

class LoyaltyTransactionResponseNetModel(
    val bonus: Long = 0,

    val pendingBonus: Long = 0,

    val expireSoonBonus: Long = 0,

    val transactions: List<LoyaltyTransactionNetModel?> = emptyList(),
)
