/*
 * Holds one laboratory as read from JSON by Gson; @SerializedName binds each property to its
 * snake_case key, so names like labInCityCount can differ from keys like labs_in_city.
 */
package io.devlight.data.network.model.laboratory

import com.google.gson.annotations.SerializedName

class LaboratoryNetModel (
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("labs_in_city")
    val labInCityCount: Int,

    @SerializedName("image")
    val image: String,

    @SerializedName("rating")
    val rating: Int,

    @SerializedName("feedback_count")
    val feedbackCount: Int,

    @SerializedName("popularity")
    val popularity: Int,

    @SerializedName("discount")
    val discount: Int,

    @SerializedName("about")
    val about: String
)
