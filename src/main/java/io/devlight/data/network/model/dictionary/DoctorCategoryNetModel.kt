/*
 * Pairs a doctor category id with its name from JSON.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

data class DoctorCategoryNetModel(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String
)
