/*
 * Request body carrying only an integer product, written under the JSON key product.
 */
package io.devlight.data.network.model.telemed.payment

import com.google.gson.annotations.SerializedName

data class PaymentSystemsRequestNetModel(
    @SerializedName("product")
    val product: Int,
)
