/*
 * Holds a cart's optional id, its price and quantity totals, and its drugs.
 */
package io.devlight.data.repository.model.medicament

data class MedicamentCartRepoModel(
    val cartId: Long?,
    val totalPriceFrom: Long,
    val totalQuantity: Int,
    val drugs: List<MedicamentRepoModel>
)
