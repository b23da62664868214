/*
 * Builds a repository payment card from its network model by copying token, bin and isPrimary.
 * Only the network-to-repository direction is overridden, and the local slot is typed Any.
 */
package io.devlight.data.repository.impl.mapper.payment

import io.devlight.data.network.model.payment.PaymentCardNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.payment.PaymentCardRepoModel

class PaymentCardRepoModelMapper : BaseRepoMapper<PaymentCardRepoModel, Any, PaymentCardNetModel>() {

    override fun mapNetToRepo(netModel: PaymentCardNetModel): PaymentCardRepoModel {
        return PaymentCardRepoModel(
            token = netModel.token,
            bin = netModel.bin,
            isPrimary = netModel.isPrimary,
        )
    }
}
