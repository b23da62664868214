/*
 * Holds one medicament's catalogue data as an immutable data class. Category is the only property
 * with a default, so callers may leave it out and get a fresh default category.
 */
package io.devlight.data.repository.model.medicament

import io.devlight.data.repository.model.dictionary.MedicamentCategoryRepoModel

data class MedicamentRepoModel(
    val id: Long,
    val name: String,
    val category: MedicamentCategoryRepoModel = MedicamentCategoryRepoModel(),
    val sku: String,
    val regInfo: String,
    val image: String?,
    val manufacturer: String,
    val description: String,
    val isDeliveryToday: Boolean,
    val isReceiptOnly: Boolean,
    val isChildApplicable: Boolean,
    val availablePharmacies: Int,
    val price: Long,
    val maxPrice: Long,
    val quantity: Int
) {

    /**
     * Replaces the generated data-class string with the name alone, while equals and hashCode
     * still compare every property.
     */
    override fun toString(): String {
        return name
    }
}
