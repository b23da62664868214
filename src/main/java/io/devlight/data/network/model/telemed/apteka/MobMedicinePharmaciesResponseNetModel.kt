/*
 * Gson reads a JSON pharmacies array into a list of nested Pharmacy records, matching each field
 * through its SerializedName key.
 */
package io.devlight.data.network.model.telemed.apteka

import com.google.gson.annotations.SerializedName

data class MobMedicinePharmaciesResponseNetModel(
        @SerializedName("pharmacies") val pharmacies: List<Pharmacy>
) {
    /**
     * Price and quantity stay strings, while lat and lon are parsed as Doubles.
     */
    data class Pharmacy(
            @SerializedName("address") val address: String,
            @SerializedName("id") val id: Int,
            @SerializedName("image_url") val imageUrl: String,
            @SerializedName("lat") val lat: Double,
            @SerializedName("lon") val lon: Double,
            @SerializedName("name") val name: String,
            @SerializedName("price") val price: String,
            @SerializedName("quantity") val quantity: String,
            @SerializedName("schedule") val schedule: String
    )
}
