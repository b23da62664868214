/*
 * Holds a named medicament list with its total, price range bounds and items.
 */
package io.devlight.data.repository.model.medicament

data class MedicamentListResultRepoModel(
    val name: String,
    val total: Int,
    val priceFrom: Long,
    val priceTo: Long,
    val medicamentList: List<MedicamentRepoModel>
)
