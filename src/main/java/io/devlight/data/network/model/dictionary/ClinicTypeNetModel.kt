/*
 * Pairs a clinic type id with its name from JSON.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

data class ClinicTypeNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
)
