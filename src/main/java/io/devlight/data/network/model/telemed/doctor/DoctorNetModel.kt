/*
 * Describes one doctor as Gson reads it from JSON; the same model is nested inside each
 * consultation record.
 */
package io.devlight.data.network.model.telemed.doctor

import com.google.gson.annotations.SerializedName
import io.devlight.data.network.model.telemed.filters.SpecialtiesNetModel

/**
 * Several properties keep their snake_case key names as they stand. Only specialities and about
 * are nullable. rate is a plain Number.
 */
data class DoctorNetModel(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("last_name")
    val last_name: String,

    @SerializedName("second_name")
    val second_name: String,

    @SerializedName("image_url")
    val imageUrl: String,

    @SerializedName("experience")
    val experience: Int,

    @SerializedName("rate")
    val rate: Number,

    @SerializedName("review_count")
    val review_count: Int,

    @SerializedName("specialities")
    val specialities: List<SpecialtiesNetModel>?,

    @SerializedName("about")
    val about: String?
)
