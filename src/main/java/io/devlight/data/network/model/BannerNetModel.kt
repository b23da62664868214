/*
 * Gson model of a banner: an image plus an optional doctor id and target URL, with id defaulting
 * to -1.
 */
package io.devlight.data.network.model

import com.google.gson.annotations.SerializedName

data class BannerNetModel(
    @SerializedName("id") val id: Long = -1,
    @SerializedName("doctor_id") val doctorId: Long? = null,
    @SerializedName("image") val image: String = "",
    @SerializedName("target_url") val targetUrl: String? = null
)
