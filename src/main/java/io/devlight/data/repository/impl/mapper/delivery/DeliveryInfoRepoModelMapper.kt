/*
 * Converts the network description of a delivery option into its repository model, and leaves the
 * database type slot as Any.
 */
package io.devlight.data.repository.impl.mapper.delivery

import io.devlight.data.network.model.delivery.DeliveryInfoNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.delivery.DeliveryInfoRepoModel

class DeliveryInfoRepoModelMapper : BaseRepoMapper<DeliveryInfoRepoModel, Any, DeliveryInfoNetModel>() {

    override fun mapNetToRepo(netModel: DeliveryInfoNetModel) =
        with(netModel) {
            // The arguments are positional, so this order must track the repository constructor's
            // parameter order.
            DeliveryInfoRepoModel(
                id, name, logo, type, typeName, description, cost, costRange
            )
        }

}
