/*
 * Declares suspend calls to list payment cards, add one from a token and bin, and delete one by
 * card token.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.payment.PaymentCardNetModel

interface PaymentCardNetSource {
    suspend fun getPaymentCards(): List<PaymentCardNetModel>
    suspend fun addPaymentCard(token: String, bin: String)
    suspend fun deletePaymentCard(cardToken: String)
}
