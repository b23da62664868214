/*
 * Converts a single appointment bonus between domain and repository forms, copying title and bonus
 * text unchanged and storing the status as an Int. mapTo writes the status enum's key through
 * toInt(), and mapFrom resolves that Int back with AppointmentBonusStatus.get, so a status
 * survives a round trip only when get accepts the number its own key produces.
 */
package io.devlight.core.platform.mapper.loyalty.appointment.bonus

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.loyalty.appointment.bonus.AppointmentBonusRepoModel
import io.devlight.model.loyalty.appointment.bonus.AppointmentBonusModel
import io.devlight.model.loyalty.appointment.bonus.AppointmentBonusStatus

class AppointmentBonusModelMapper: BaseMapper<AppointmentBonusRepoModel, AppointmentBonusModel>() {

    override fun mapTo(model: AppointmentBonusModel): AppointmentBonusRepoModel {
        return AppointmentBonusRepoModel(
            title = model.title,
            bonusText = model.bonusText,
            status = model.status.key.toInt(),
        )
    }

    override fun mapFrom(model: AppointmentBonusRepoModel): AppointmentBonusModel {
        return AppointmentBonusModel(
            title = model.title,
            bonusText = model.bonusText,
            status = AppointmentBonusStatus.get(model.status),
        )
    }
}
