/*
 * Response to the promocode preview, echoing the phone number, price and promocode sent, and
 * adding a discount and an integer status.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class PreviewPromocodeResponseNetModel (
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("phone_number")
    val phoneNumber: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("promocode")
    val promocode: String,
    @SerializedName("status")
    val status: Int
)
