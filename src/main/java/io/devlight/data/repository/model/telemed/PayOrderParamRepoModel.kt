/*
 * Names the order to pay, a response type code and an optional redirect URL.
 */
package io.devlight.data.repository.model.telemed

data class PayOrderParamRepoModel(
    val orderId: Int,
    val paymentResponseType: Int,
    val redirectUrl: String?
)
