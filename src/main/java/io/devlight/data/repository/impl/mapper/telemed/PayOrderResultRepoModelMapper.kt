/*
 * Turns a pay-order response into the repository model. It copies the order id, response type,
 * gateway id and redirect URL, and converts the optional payment parameters.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.payment.PayOrderResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.PayOrderRepoModel
import io.devlight.data.repository.model.telemed.PaymentParamRepoModel

class PayOrderResultRepoModelMapper :
    BaseRepoMapper<PayOrderRepoModel, Any?, PayOrderResponseNetModel>() {

    override fun mapNetToRepo(netModel: PayOrderResponseNetModel): PayOrderRepoModel =
        PayOrderRepoModel(
            netModel.orderId,
            netModel.paymentResponseType,
            netModel.getawayId,
            netModel.redirectUrl,
            netModel.params?.let { pm ->
                PaymentParamRepoModel(
                    pm.amount,
                    pm.currency,
                    pm.delayed ?: "Y",
                    pm.lang,
                    pm.lifetime ?: "36000",
                    pm.merchantData,
                    pm.merchantId,
                    pm.orderDesc,
                    pm.orderId,
                    pm.preauth ?: "N",
                    pm.serverCallbackUrl,
                    pm.signature
                )
            }
        )
}
