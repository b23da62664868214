/*
 * Builds the domain ConsultationOrderModel for a newly made order from three sources: the
 * repository order response, the DoctorSlotModel the caller already holds, and an optional payment
 * order. Order fields are copied and missing response values get defaults. The engine data is
 * rewrapped into EngineData, and the engine id is resolved to a TelemedEngineType.
 */
package io.devlight.core.platform.mapper.telemed

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.telemed.ConsultationOrderNewRepoModel
import io.devlight.data.repository.model.telemed.PaymentOrderRepoModel
import io.devlight.model.telemed.ConsultationOrderModel
import io.devlight.model.telemed.DoctorSlotModel
import io.devlight.model.telemed.EngineData
import io.devlight.model.telemed.PaymentParamModel
import io.devlight.model.telemed.enums.TelemedEngineType
import javax.inject.Inject

class MakeOrderResultModelMapper @Inject  constructor(
) : BaseMapper<ConsultationOrderModel, ConsultationOrderNewRepoModel>() {
    /**
     * This three-parameter mapTo is an overload, not an override of the base mapping. The slot
     * comes from the caller rather than from the response, and the payment order may be null.
     */
    fun mapTo(model: ConsultationOrderNewRepoModel, doctorSlotModel: DoctorSlotModel, paymentOrderRepoModel: PaymentOrderRepoModel?): ConsultationOrderModel {
       // A null acceptEndAt becomes 0 and a null isJoinAvailable becomes false, so a response with
       // no accept end time gives waitingEndTime 0 and isJoin false.
       return ConsultationOrderModel(
            id = model.id,
            price = model.price,
            doctorSlotModel = doctorSlotModel,
            paymentModel = paymentOrderRepoModel?.let {
                // Built only when a payment order is present, otherwise paymentDetail is null.
                PaymentParamModel(
                        amount = it.params.amount,
                        currency = it.params.currency,
                        delayed = it.params.delayed,
                        lang = it.params.lang,
                        lifetime = it.params.lifetime,
                        merchantData = it.params.merchantData,
                        merchantId = it.params.merchantId,
                        orderDesc = it.params.orderDesc,
                        orderId = it.params.orderId,
                        preauth = it.params.preauth,
                        serverCallbackUrl = it.params.serverCallbackUrl,
                        signature = it.params.signature,
                        redirectUrl = it.redirectUrl)
            },
            waitingEndTime = model.acceptEndAt ?: 0,
            isJoin = model.isJoinAvailable ?: false,
            status = model.status,
            engineData = EngineData(model.engineData.url, model.engineData.docChatId, model.engineData.patChatId),
            engineType = TelemedEngineType.findByValue(model.engineId),
        )
    }
}
