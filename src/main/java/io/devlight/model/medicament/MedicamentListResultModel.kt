/*
 * Holds a list of medicaments together with a name, a total and a price range.
 */
package io.devlight.model.medicament

class MedicamentListResultModel(
    val name: String = "",
    val total: Int = 0,
    val priceFrom: Int = 0,
    val priceTo: Int = 0,
    val medicamentList: List<MedicamentModel> = listOf()
)
