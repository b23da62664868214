/*
 * Gson maps a discount banner's JSON keys id, image and web_url onto these read-only properties.
 */
package io.devlight.data.network.model.order.pharmacy

import com.google.gson.annotations.SerializedName

data class DiscountBannerNetModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("web_url")
    val webUrl: String
)
