/*
 * Holds one feedback entry read from JSON by Gson: the author's rating and recommendation, plus an
 * optional response with its own message, date and name.
 */
package io.devlight.data.network.model.laboratory.feedback

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys absent from the
 * JSON keep these defaults, with -1 marking an unset id or rating.
 */
data class LaboratoryFeedbackNetModel(
    @SerializedName("id")
    val id: Long = -1,

    @SerializedName("message")
    val message: String = "",

    @SerializedName("date")
    val date: Date = Date(),

    @SerializedName("rating")
    val rating: Int = -1,

    @SerializedName("author_recommends")
    val isRecommends: Boolean = false,

    @SerializedName("author_name")
    val authorName: String = "",

    @SerializedName("response_msg")
    val responseMessage: String? = "",

    @SerializedName("response_date")
    val responseDate: Date? = Date(),

    @SerializedName("response_name")
    val responseName: String? = ""
)
