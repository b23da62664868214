/*
 * Adds, lists and deletes payment cards over the network by passing each call to
 * PaymentCardApiService inside the inherited performRequest, which is built with the token source.
 * Listing returns the service's models unchanged, and deleting names the card by its token.
 */
package io.devlight.data.network.impl.source

import io.devlight.data.network.impl.service.PaymentCardApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.payment.PaymentCardNetModel
import io.devlight.data.network.source.PaymentCardNetSource

internal class PaymentCardNetSourceImpl(
    apiService: PaymentCardApiService,
    tokenNetSource: TokenNetSource
) : TokenBaseNetSource<PaymentCardApiService>(apiService, tokenNetSource),
    PaymentCardNetSource {

    override suspend fun addPaymentCard(token: String, bin: String) {
        // The body block names two fields, token and bin; the service's result is dropped, so the
        // function returns Unit.
        performRequest {
            apiService.addPaymentCard {
                "token" to token
                "bin" to bin
            }
        }
    }

    override suspend fun getPaymentCards(): List<PaymentCardNetModel> {
        return performRequest { apiService.getPaymentCards() }
    }

    override suspend fun deletePaymentCard(cardToken: String) {
        performRequest { apiService.deletePaymentCard(cardToken) }
    }
}
