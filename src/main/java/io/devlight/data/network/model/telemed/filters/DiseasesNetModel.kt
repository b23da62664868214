/*
 * Gson maps a disease record's JSON keys id, gender and name onto these fields.
 */
package io.devlight.data.network.model.telemed.filters

import com.google.gson.annotations.SerializedName

data class DiseasesNetModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("name")
    val name: String
)
