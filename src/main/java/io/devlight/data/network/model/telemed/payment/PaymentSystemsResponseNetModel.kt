/*
 * Response model pairing a top-level id, name and logo URL with a nested list of
 * PaymentResponseNetModel entries under payment_systems.
 */
package io.devlight.data.network.model.telemed.payment

import com.google.gson.annotations.SerializedName

data class PaymentSystemsResponseNetModel(
    @SerializedName("payment_systems")
    val paymentSystems: List<PaymentResponseNetModel>,
    @SerializedName("id")
    val id: Int,
    @SerializedName("logo_url")
    val logoUrl: String,
    @SerializedName("name")
    val name: String
)
