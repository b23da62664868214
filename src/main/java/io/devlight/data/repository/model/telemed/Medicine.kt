/*
 * Holds one medicine entry, with each price both as display text and as Long cents.
 */
package io.devlight.data.repository.model.telemed

data class Medicine(
    val id: Int,
    val imageUrl: String,
    val maxPrice: String,
    val minPrice: String,
    val maxPriceCents: Long,
    val minPriceCents: Long,
    val name: String,
    val isAvailable: Boolean?,
    val availableAffiliates: Int
)
