/*
 * Order payment data with a gateway id; redirect URL and payment model may be null.
 */
package io.devlight.data.repository.model.telemed

data class PayOrderRepoModel(
    val orderId: Int,
    val paymentResponseType: Int,
    val paymentGateway_Id: Int,
    val redirectUrl: String?,
    val paymentModel: PaymentParamRepoModel?
)
