/*
 * Describes one affiliate laboratory from JSON, linking it by id to a brand, city, district and
 * metro.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

class AffiliateLaboratoryNetModel(
    @SerializedName("id")
    val id: Long,
    @SerializedName("labs_brand_id")
    val labsBrandId: Long,
    @SerializedName("city_id")
    val cityId: Long,
    @SerializedName("address")
    val address: String,
    @SerializedName("location_lat")
    val lat: Double,
    @SerializedName("location_lon")
    val lon: Double,
    @SerializedName("district_id")
    val districtId: Long,
    @SerializedName("metro_id")
    val metroId: Long
)
