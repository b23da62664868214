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

/**
 * The type arguments run domain first, repository second, the reverse of the other telemed
 * mappers.
 */
class MakeOrderResultModelMapper @Inject  constructor(
) : BaseMapper<ConsultationOrderModel, ConsultationOrderNewRepoModel>() {
    /**
     * Not an override: the slot and the optional payment order are passed in, since the order
     * repository model does not carry them.
     */
    fun mapTo(model: ConsultationOrderNewRepoModel, doctorSlotModel: DoctorSlotModel, paymentOrderRepoModel: PaymentOrderRepoModel?): ConsultationOrderModel {
       // A missing acceptEndAt becomes 0 and an unknown join availability becomes false. The
       // engine type is looked up from engineId.
       return ConsultationOrderModel(
            id = model.id,
            price = model.price,
            doctorSlot = doctorSlotModel,
            paymentDetail = paymentOrderRepoModel?.let {
                // Built only when a payment order is present, otherwise paymentDetail is null.
                // Session and requestUrl are always null here.
                PaymentParamModel(
                        amount = it.params.amount,
                        currency = it.params.currency,
                        delayed = it.params.delayed,
                        language = it.params.lang,
                        lifetime = it.params.lifetime,
                        merchantData = it.params.merchantData,
                        merchantId = it.params.merchantId,
                        orderDescription = it.params.orderDesc,
                        orderId = it.params.orderId,
                        preAuth = it.params.preauth,
                        serverCallback = it.params.serverCallbackUrl,
                        signature = it.params.signature,
                        redirectUrl = it.redirectUrl,
                        session = null,
                        requestUrl = null)
            },
            acceptEndAt = model.acceptEndAt ?: 0,
            isJoinAvailable = model.isJoinAvailable() ?: false,
            status = model.status,
            engineData = EngineData(model.engineData.url, model.engineData.docChatId, model.engineData.patChatId),
            engineType = TelemedEngineType.findByValue(model.engineId),
        )
    }
}
