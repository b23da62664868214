/*
 * Builds a DeliveryModel from its repository form by copying counts, sum and dates and nesting the
 * result of DeliveryInfoModelMapper. After construction it fills in a display string for the
 * total.
 */
package io.devlight.core.platform.mapper.delivery

import android.content.Context

import io.devlight.core.common.BaseMapper
import io.devlight.core.platform.extension.getPriceFormatted
import io.devlight.data.repository.model.delivery.DeliveryRepoModel
import io.devlight.model.delivery.DeliveryModel

class DeliveryModelMapper(
    private val context: Context,
    private val deliveryInfoModelMapper: DeliveryInfoModelMapper
) : BaseMapper<DeliveryRepoModel, DeliveryModel>() {

    override fun mapFrom(model: DeliveryRepoModel) = DeliveryModel(
        drugsCountAvailable = model.drugsCountAvailable,
        drugsCountTotal = model.drugsCountTotal,
        totalSum = model.totalSum,
        dateFrom = model.dateFrom,
        dateTo = model.dateTo,
        deliveryInfo = deliveryInfoModelMapper.mapFrom(model.deliveryInfo)
    ).also {
        // formattedTotalSum is set after construction and is derived from the already copied
        // totalSum. It is formatted through the Context without a currency symbol.
        it.formattedTotalSum = context.getPriceFormatted(price = it.totalSum, showCurrency = false)
    }
}
