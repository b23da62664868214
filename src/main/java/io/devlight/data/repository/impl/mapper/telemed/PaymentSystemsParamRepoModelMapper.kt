/*
 * Builds the payment-systems request from the repository parameter, sending only its product
 * value. Only the repository-to-network direction is overridden, so this mapper serves outgoing
 * requests.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.payment.PaymentSystemsRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.PaymentSystemsParamRepoModel

class PaymentSystemsParamRepoModelMapper :
    BaseRepoMapper<PaymentSystemsParamRepoModel, Any?, PaymentSystemsRequestNetModel>() {

    override fun mapRepoToNet(repoModel: PaymentSystemsParamRepoModel): PaymentSystemsRequestNetModel {

        return PaymentSystemsRequestNetModel(
            repoModel.product
        )
    }
}
