/*
 * Gson model of a pharmacy with its location, schedule, booking info, list of drugs and total sum.
 */
package io.devlight.data.network.model.pharmacy

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.medicament.MedicamentNetModel

/**
 * Every field defaults to null, so a partial payload still parses. drugs holds a nested list of
 * MedicamentNetModel objects, and every value must be null-checked before use.
 */
data class PharmacyNetModel(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("booking_info")
    val bookingInfo: String? = null,
    @SerializedName("distance")
    val distance: Int? = null,
    @SerializedName("drugs")
    val drugs: List<MedicamentNetModel>? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("integration_id")
    val integrationId: Int? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lon")
    val lon: Double? = null,
    @SerializedName("schedule")
    val schedule: String? = null,
    @SerializedName("total_sum")
    val totalSum: Long? = null
)
