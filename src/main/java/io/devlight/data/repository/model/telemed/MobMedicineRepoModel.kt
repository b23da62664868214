/*
 * Immutable medicine entry whose price range is kept as two strings, plus an availability flag.
 */
package io.devlight.data.repository.model.telemed

data class MobMedicineRepoModel(
    val categoryId: Int,
    val categoryName: String,
    val id: Int,
    val imageUrl: String,
    val instruction: String,
    val maxPrice: String,
    val minPrice: String,
    val name: String,
    val isAvailable: Boolean
)
