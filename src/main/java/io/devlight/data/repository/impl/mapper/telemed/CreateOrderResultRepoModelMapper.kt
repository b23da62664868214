/*
 * Wraps the order returned by the create-order call into the repository result. The order's own
 * conversion is delegated to the injected OrderNewRepoModelMapper.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.order.CreateOrderResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.CreateOrderResultRepoModel

class CreateOrderResultRepoModelMapper(
    private val orderNewRepoModelMapper: OrderNewRepoModelMapper
) : BaseRepoMapper<CreateOrderResultRepoModel, Any, CreateOrderResponseNetModel>()
{
    /**
     * The result carries nothing but the mapped order.
     */
    override fun mapNetToRepo(netModel: CreateOrderResponseNetModel): CreateOrderResultRepoModel =
        CreateOrderResultRepoModel(
            order = orderNewRepoModelMapper.mapNetToRepo(netModel.order)
        )
}
