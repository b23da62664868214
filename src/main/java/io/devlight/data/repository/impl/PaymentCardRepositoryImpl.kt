/*
 * Payment card repository that sends add, list and delete calls straight to the network source.
 * Only the list path turns data around, converting what the net source returns into repository
 * models through the mapper.
 */
package io.devlight.data.repository.impl

import io.devlight.data.network.source.PaymentCardNetSource
import io.devlight.data.repository.PaymentCardRepository
import io.devlight.data.repository.impl.mapper.payment.PaymentCardRepoModelMapper
import io.devlight.data.repository.model.payment.PaymentCardRepoModel

internal class PaymentCardRepositoryImpl(
    private val paymentCardNetSource: PaymentCardNetSource,
    private val paymentCardRepoModelMapper: PaymentCardRepoModelMapper
) : PaymentCardRepository {

    override suspend fun addPaymentCard(token: String, bin: String) {
        paymentCardNetSource.addPaymentCard(token = token, bin = bin)
    }

    override suspend fun getPaymentCards(): List<PaymentCardRepoModel> {
        val paymentCards = paymentCardNetSource.getPaymentCards()
        // The whole list goes to the mapper in one call, so per-item conversion is left to the
        // mapper.
        return paymentCardRepoModelMapper.mapNetToRepo(paymentCards)
    }

    override suspend fun deletePaymentCard(cardToken: String) {
        paymentCardNetSource.deletePaymentCard(cardToken = cardToken)
    }
}
