/*
 * Gson model of a metro station, an id with its name.
 */
package io.devlight.data.network.model

import com.google.gson.annotations.SerializedName

data class MetroStationNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
)
