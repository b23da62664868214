/*
 * Describes one feedback entry as Gson reads it from JSON, holding the author's rating, message
 * and recommendation plus a separate reply's message, date and name.
 */
package io.devlight.data.network.model.doctor.feedback.response

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * Every parameter has a default, so absent keys keep it and a missing date becomes the time the
 * object was built; isRecommends accepts either "recommends" or "user_recommend" as its key.
 */
data class DoctorFeedbackNetModel(
    @SerializedName("id")
    val id: Long = -1L,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("date")
    val date: Date = Date(),
    @SerializedName("rating")
    val rating: Int = -1,
    @SerializedName(
        value = "recommends",
        alternate = ["user_recommend"]
    )
    val isRecommends: Boolean = false,
    @SerializedName("author_name")
    val authorName: String = "",
    @SerializedName("response_msg")
    val responseMessage: String = "",
    @SerializedName("response_date")
    val responseDate: Date = Date(),
    @SerializedName("response_name")
    val responseName: String = ""
)
