/*
 * Gson model of a district, an id with its name.
 */
package io.devlight.data.network.model

import com.google.gson.annotations.SerializedName

data class DistrictNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
)
