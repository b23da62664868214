/*
 * Describes a loyalty card, which counts as available unless isAvailable is passed as false.
 */
package io.devlight.data.repository.model.loyalty

data class LoyaltyCardRepoModel(
    val type: String,
    val title: String,
    val description: String,
    val targetUrl: String?,
    val imageUrl: String?,
    val bonusToUnlock: Int, // cost to unlock
    val isAvailable: Boolean = true
)
