/*
 * Maps repository delivery info to the domain model in one direction, copying fields and resolving
 * the raw type through the DeliveryType lookup.
 */
package io.devlight.core.platform.mapper.delivery

import android.content.Context

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.delivery.DeliveryInfoRepoModel
import io.devlight.model.delivery.DeliveryInfoModel
import io.devlight.model.delivery.DeliveryType

class DeliveryInfoModelMapper(
    private val context: Context
) : BaseMapper<DeliveryInfoRepoModel, DeliveryInfoModel>() {

    override fun mapFrom(model: DeliveryInfoRepoModel) = DeliveryInfoModel(
        id = model.id,
        name = model.name,
        logo = model.logo,
        deliveryType = DeliveryType[model.type],
        typeName = model.typeName,
        description = model.description,
        cost = model.cost,
        costRange = model.costRange
    )
}
