package io.devlight.data.database.model.loyalty

/**
 * By default a card is available and needs zero bonus to unlock.
 */
data class LoyaltyCardDbModel(
    val type: String = "",
    val title: String = "",
    val description: String = "",
    val targetUrl: String? = null,
    val imageUrl: String? = null,
    val bonusToUnlock: Int = 0,
    val isAvailable: Boolean = true
)
