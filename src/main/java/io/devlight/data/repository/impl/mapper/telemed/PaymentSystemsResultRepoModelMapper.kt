/*
 * Converts a payment-systems response into a repository result. The result holds the list of
 * systems plus the response's own id, logo URL and name.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.payment.PaymentSystemsResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.PaymentResultRepoModel
import io.devlight.data.repository.model.telemed.PaymentSystemsResultRepoModel

class PaymentSystemsResultRepoModelMapper :
    BaseRepoMapper<PaymentSystemsResultRepoModel, Any?, PaymentSystemsResponseNetModel>() {

    override fun mapNetToRepo(netModel: PaymentSystemsResponseNetModel): PaymentSystemsResultRepoModel =
        PaymentSystemsResultRepoModel(
            netModel.paymentSystems.map {
                // Each system keeps its currency, id, logo URL and name in that order. An empty
                // systems list maps to an empty list.
                PaymentResultRepoModel(
                    it.currency,
                    it.id,
                    it.logoUrl,
                    it.name
                )
            },
            netModel.id,
            netModel.logoUrl, netModel.name
        )
}
