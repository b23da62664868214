/*
 * Converts an appointment discount between repository and domain models, copying promoCode,
 * percent, sum and expirationDate unchanged both ways.
 */
package io.devlight.core.platform.mapper.appointment.response

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.appointment.response.AppointmentDiscountRepoModel
import io.devlight.model.appointment.response.AppointmentDiscountModel

class AppointmentDiscountModelMapper : BaseMapper<AppointmentDiscountRepoModel, AppointmentDiscountModel>() {

    /**
     * percent and sum are both carried over as they are. Nothing here chooses between them,
     * computes a price or checks expirationDate.
     */
    override fun mapFrom(model: AppointmentDiscountRepoModel): AppointmentDiscountModel =
        AppointmentDiscountModel(
            promoCode = model.promoCode,
            percent = model.percent,
            sum = model.sum,
            expirationDate = model.expirationDate
        )

    override fun mapTo(model: AppointmentDiscountModel): AppointmentDiscountRepoModel =
        AppointmentDiscountRepoModel(
            promoCode = model.promoCode,
            percent = model.percent,
            sum = model.sum,
            expirationDate = model.expirationDate
        )
}
