/*
 * Lists saved payment cards, adds one from a token and bin, and deletes one by token.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.payment.PaymentCardRepoModel

interface PaymentCardRepository {
    suspend fun getPaymentCards(): List<PaymentCardRepoModel>
    suspend fun addPaymentCard(token: String, bin: String)
    suspend fun deletePaymentCard(cardToken: String)
}
