/*
 * Gson shape of one employment-type entry, with the JSON key img_url read into image.
 */
package io.devlight.data.network.model.dictionary

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep -1 and an empty name.
 */
data class DoctorEmploymentTypeNetModel(
        @SerializedName("id")
        val id: Long = -1,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("img_url")
        val image: String? = null
)
