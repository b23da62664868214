/*
 * Holds a payment order: its Long id, an Int response type code, nested parameters and a redirect
 * URL.
 */
package io.devlight.data.repository.model.telemed

data class PaymentOrderRepoModel(
    val orderId: Long,
    val paymentResponseType: Int,
    val params: PaymentParamRepoModel,
    val redirectUrl: String
)
