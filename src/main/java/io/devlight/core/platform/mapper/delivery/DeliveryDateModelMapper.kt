/*
 * Turns a repository delivery date into a domain model with local java.util.Date values, in one
 * direction only.
 */
package io.devlight.core.platform.mapper.delivery

import io.devlight.core.common.BaseMapper
import io.devlight.core.common.extension.fromUtcToLocal
import io.devlight.data.repository.model.delivery.DeliveryDateRepoModel
import io.devlight.model.delivery.DeliveryDateModel

import java.util.Date

class DeliveryDateModelMapper : BaseMapper<DeliveryDateRepoModel, DeliveryDateModel>() {

    override fun mapFrom(model: DeliveryDateRepoModel) = DeliveryDateModel(
        dateFrom = Date(model.dateFrom * 1000).fromUtcToLocal(),
        dateTo = Date(model.dateTo * 1000).fromUtcToLocal(),
        date = Date(model.date * 1000).fromUtcToLocal(),
        intervalFromTo = model.intervalFromTo
    )
}
