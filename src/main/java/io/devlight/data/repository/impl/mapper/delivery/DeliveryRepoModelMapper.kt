/*
 * Builds a delivery repository model from its network model. The totals and dates are copied
 * directly, and the nested deliveryInfo goes to the injected DeliveryInfoRepoModelMapper.
 */
package io.devlight.data.repository.impl.mapper.delivery

import io.devlight.data.network.model.delivery.DeliveryNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.delivery.DeliveryRepoModel

class DeliveryRepoModelMapper(
    private val deliveryInfoRepoModelMapper: DeliveryInfoRepoModelMapper
) : BaseRepoMapper<DeliveryRepoModel, Any, DeliveryNetModel>() {

    override fun mapNetToRepo(netModel: DeliveryNetModel) =
        with(netModel) {
            DeliveryRepoModel(
                totalSum, dateFrom, dateTo,
                deliveryInfoRepoModelMapper.mapNetToRepo(deliveryInfo),
                drugsCountTotal, drugsCountAvailable,
            )
        }

}
