/*
 * Maps a prepare-payment response into a payment order model holding the order id, response type,
 * payment parameters and redirect URL. OrderResumeResultRepoModelMapper uses it for the optional
 * payment parameters of a resumed order.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.payment.PreparePaymentOrderResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.PaymentOrderRepoModel
import io.devlight.data.repository.model.telemed.PaymentParamRepoModel

class PaymentParamResultRepoModelMapper :
    BaseRepoMapper<PaymentOrderRepoModel, Any?, PreparePaymentOrderResponseNetModel>() {

    override fun mapNetToRepo(netModel: PreparePaymentOrderResponseNetModel): PaymentOrderRepoModel =
        PaymentOrderRepoModel(
            netModel.orderId, netModel.paymentResponseType,
            PaymentParamRepoModel(
                netModel.params.amount,
                netModel.params.currency,
                netModel.params.delayed ?: "Y",
                netModel.params.lang,
                netModel.params.lifetime ?: "36000",
                netModel.params.merchantData,
                netModel.params.merchantId,
                netModel.params.orderDesc,
                netModel.params.orderId,
                netModel.params.preauth ?: "N",
                netModel.params.serverCallbackUrl,
                netModel.params.signature
            ),
            netModel.redirectUrl
        )
}
