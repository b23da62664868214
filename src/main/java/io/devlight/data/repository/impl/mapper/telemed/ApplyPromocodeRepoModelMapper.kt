/*
 * Copies the network response of a promocode request field by field into its repository model.
 * There is no conversion, and only the network-to-repository direction is overridden.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.order.ApplyPromocodeResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.ApplyPromocodeResultRepoModel

class ApplyPromocodeRepoModelMapper : BaseRepoMapper<ApplyPromocodeResultRepoModel, Any, ApplyPromocodeResponseNetModel>()
{
    /**
     * Each of the five fields keeps its value unchanged.
     */
    override fun mapNetToRepo(netModel: ApplyPromocodeResponseNetModel): ApplyPromocodeResultRepoModel =
        ApplyPromocodeResultRepoModel(
            discount = netModel.discount,
            orderId = netModel.orderId,
            price = netModel.price,
            promocode = netModel.promocode,
            status = netModel.status
        )
}
