/*
 * Gson model of a payment card: a token, a bin and a primary flag.
 */
package io.devlight.data.network.model.payment

import com.google.gson.annotations.SerializedName

data class PaymentCardNetModel(
    @SerializedName("token")
    val token: String = "",
    @SerializedName("bin")
    val bin: String = "",
    @SerializedName("is_primary")
    val isPrimary: Boolean = false
)
