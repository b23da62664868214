/*
 * Converts an appointment discount between its network and repository forms, field for field in
 * both directions: promo code, percent, sum and expiration date pass through with no conversion,
 * so their values, nulls included, stay exactly as given.
 */
package io.devlight.data.repository.impl.mapper.appointment.response

import io.devlight.data.network.model.appointment.response.AppointmentDiscountNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.appointment.response.AppointmentDiscountRepoModel

class AppointmentDiscountRepoModelMapper :
    BaseRepoMapper<AppointmentDiscountRepoModel, Nothing?, AppointmentDiscountNetModel>() {
    /**
     * Percent and sum are copied side by side; nothing here computes one from the other or checks
     * which one is set.
     */
    override fun mapNetToRepo(netModel: AppointmentDiscountNetModel): AppointmentDiscountRepoModel {
        return with(netModel) {
            AppointmentDiscountRepoModel(
                promoCode = promoCode,
                percent = percent,
                sum = sum,
                expirationDate = expirationDate
            )
        }
    }

    override fun mapRepoToNet(repoModel: AppointmentDiscountRepoModel): AppointmentDiscountNetModel {
        return with(repoModel) {
            AppointmentDiscountNetModel(
                promoCode = promoCode,
                percent = percent,
                sum = sum,
                expirationDate = expirationDate
            )
        }
    }
}
