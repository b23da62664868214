/*
 * Request body sending a phone number, price and promocode to the server to preview the promocode.
 */
package io.devlight.data.network.model.telemed.order

import com.google.gson.annotations.SerializedName

data class PreviewPromocodeRequestNetModel (
    @SerializedName("phone_number")
    val phoneNumber : String,
    @SerializedName("price")
    val price  : Double,
    @SerializedName("promocode")
    val promocode : String
)
