/*
 * One payment system entry with its id, display name, logo URL and currency, read from JSON by
 * Gson.
 */
package io.devlight.data.network.model.telemed.payment

import com.google.gson.annotations.SerializedName

data class PaymentResponseNetModel(
    @SerializedName("currency")
    val currency: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("logo_url")
    val logoUrl: String,
    @SerializedName("name")
    val name: String
)
