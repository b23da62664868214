/*
 * Payment parameters nested under the params key of the pay-order response, each kept as a string,
 * including a signature and a server callback URL.
 */
package io.devlight.data.network.model.telemed.payment

import com.google.gson.annotations.SerializedName

/**
 * Every value, even amount and order_id, stays as text exactly as received. Only delayed, lifetime
 * and preauth are nullable; the others are declared non-null.
 */
data class PaymentParamsResponseNetModel(
    @SerializedName("amount")
    val amount: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("delayed")
    val delayed: String?,
    @SerializedName("lang")
    val lang: String,
    @SerializedName("lifetime")
    val lifetime: String?,
    @SerializedName("merchant_data")
    val merchantData: String,
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("order_desc")
    val orderDesc: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("preauth")
    val preauth: String?,
    @SerializedName("server_callback_url")
    val serverCallbackUrl: String,
    @SerializedName("signature")
    val signature: String
)
