/*
 * Builds the resumed-order result by delegating to three injected mappers. The order and the
 * doctor slot are always mapped, the paid flag is copied, and payment parameters are mapped only
 * when present.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.order.OrderResumeResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.OrderResumeRepoModel

class OrderResumeResultRepoModelMapper(
    private val doctorMapper: DoctorRepoModelMapper,
    private val paymentParamResultRepoModelMapper: PaymentParamResultRepoModelMapper,
    private val makeOrderResultMapper: MakeOrderResultRepoModelMapper,
) : BaseRepoMapper<OrderResumeRepoModel, Any?, OrderResumeResponseNetModel>() {

    override fun mapNetToRepo(netModel: OrderResumeResponseNetModel): OrderResumeRepoModel {

        return OrderResumeRepoModel(
            makeOrderResultMapper.mapNetToRepo(netModel.order),
            doctorMapper.mapNetToRepo(
                netModel.doctorSlot
            ),
            netModel.isPaid,
            netModel.paymentParameters?.let {
                // A null paymentParameters skips the payment mapper and leaves that field null.
                paymentParamResultRepoModelMapper.mapNetToRepo(
                    it
                )
            }
        )
    }
}
