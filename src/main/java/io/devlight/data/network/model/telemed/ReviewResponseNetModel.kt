/*
 * One review as mapped by Gson: comment, name, date text, integer rate and like/dislike flags;
 * date_update and doctor_id may be null.
 */
package io.devlight.data.network.model.telemed

import com.google.gson.annotations.SerializedName

/**
 * Both dates stay raw strings, so any parsing happens outside this class.
 */
data class ReviewResponseNetModel(
        @SerializedName("comment")
        val comment: String,
        @SerializedName("date")
        val date: String,
        @SerializedName("date_update")
        val dateUpdate: String?,
        @SerializedName("dislike")
        val dislike: Boolean,
        @SerializedName("doctor_id")
        val doctorId: Int?,
        @SerializedName("like")
        val like: Boolean,
        @SerializedName("name")
        val name: String,
        @SerializedName("rate")
        val rate: Int
)
