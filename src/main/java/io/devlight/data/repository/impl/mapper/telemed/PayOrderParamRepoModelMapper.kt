/*
 * Builds the pay-order request body from the repository parameters. It copies the order id,
 * payment response type and redirect URL positionally in that order, and overrides only the
 * repository-to-network direction.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.payment.PayOrderRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.PayOrderParamRepoModel

class PayOrderParamRepoModelMapper :
    BaseRepoMapper<PayOrderParamRepoModel, Any?, PayOrderRequestNetModel>() {

    override fun mapRepoToNet(repoModel: PayOrderParamRepoModel): PayOrderRequestNetModel {

        return PayOrderRequestNetModel(
            repoModel.orderId, repoModel.paymentResponseType,
            repoModel.redirectUrl
        )
    }
}
