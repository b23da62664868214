/*
 * Holds the payment parameters, with every value typed as a String, so orderId here is a String
 * while PaymentOrderRepoModel's orderId is a Long.
 */
package io.devlight.data.repository.model.telemed

data class PaymentParamRepoModel(
    val amount: String,
    val currency: String,
    val delayed: String,
    val lang: String,
    val lifetime: String,
    val merchantData: String,
    val merchantId: String,
    val orderDesc: String,
    val orderId: String,
    val preauth: String,
    val serverCallbackUrl: String,
    val signature: String
)
