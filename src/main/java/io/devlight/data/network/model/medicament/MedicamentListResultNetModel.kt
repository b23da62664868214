/*
 * Gson-mapped medicament list response: a name, a total, a price range and the drug entries.
 */
package io.devlight.data.network.model.medicament

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a JSON key missing from the response keeps its default, such as
 * an empty drug list.
 */
data class MedicamentListResultNetModel(
    @SerializedName("name") val name: String = "",
    @SerializedName("total") val total: Int = 0,
    @SerializedName("price_from") val priceFrom: Long = 0L,
    @SerializedName("price_to") val priceTo: Long = 0L,
    @SerializedName("drugs") val medicamentList: List<MedicamentNetModel> = emptyList()
)
