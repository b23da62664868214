/*
 * Describes one loyalty transaction with its bonus amount, integer status, issue and expiry dates
 * and an expiring flag; no field has a default, so callers must supply every value.
 */
package io.devlight.data.repository.model.loyalty.transaction

import java.util.Date

data class LoyaltyTransactionRepoModel(
    val id: Long,
    val title: String,
    val description: String,
    val bonus: Long,
    val status: Int,
    val date: Date,
    val expireDate: Date,
    val isExpiring: Boolean
)
