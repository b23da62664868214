/*
 * Gson model of a banner with an id, an image and a link.
 */
package io.devlight.data.network.model.appointment.response

import com.google.gson.annotations.SerializedName

/**
 * url is read from either the web_url key or the url key.
 */
data class AppointmentBannerNetModel(
    @SerializedName("id")
    val id: Long = -1L,
    @SerializedName("image")
    val image: String = "",
    @SerializedName(value = "web_url", alternate = ["url"])
    val url: String = ""
)
