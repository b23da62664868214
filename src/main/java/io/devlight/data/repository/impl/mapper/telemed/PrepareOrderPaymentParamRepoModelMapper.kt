/*
 * Builds the request that prepares payment for an order. It copies the order id, gateway id,
 * response type and payment system id positionally, so their order must follow the network model's
 * parameter order.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.payment.PreparePaymentOrderRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.PrepareOrderPaymentParamRepoModel

class PrepareOrderPaymentParamRepoModelMapper :
    BaseRepoMapper<PrepareOrderPaymentParamRepoModel, Any?, PreparePaymentOrderRequestNetModel>() {

    override fun mapRepoToNet(repoModel: PrepareOrderPaymentParamRepoModel): PreparePaymentOrderRequestNetModel =
        PreparePaymentOrderRequestNetModel(
            repoModel.orderId,
            repoModel.paymentGatewayId,
            repoModel.paymentResponseType,
            repoModel.paymentSystemId
        )
}
