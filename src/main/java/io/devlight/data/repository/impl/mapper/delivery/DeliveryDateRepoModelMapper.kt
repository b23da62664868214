/*
 * Copies a network delivery-date model into its repository model field by field. Only the
 * net-to-repo direction is overridden, and the database type slot is Any.
 */
package io.devlight.data.repository.impl.mapper.delivery

import io.devlight.data.network.model.delivery.DeliveryDateNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.delivery.DeliveryDateRepoModel

class DeliveryDateRepoModelMapper : BaseRepoMapper<DeliveryDateRepoModel, Any, DeliveryDateNetModel>() {

    override fun mapNetToRepo(netModel: DeliveryDateNetModel) =
        with(netModel) { DeliveryDateRepoModel(dateFrom, dateTo, date, intervalFromTo) }

}
