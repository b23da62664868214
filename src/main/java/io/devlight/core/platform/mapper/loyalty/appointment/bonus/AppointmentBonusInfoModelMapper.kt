/*
 * Converts an appointment bonus summary between the domain and repository models in both
 * directions. It copies earned and total unchanged and hands the bonuses collection to the
 * injected AppointmentBonusModelMapper, so each direction here relies on the same direction of
 * that mapper.
 */
package io.devlight.core.platform.mapper.loyalty.appointment.bonus

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.loyalty.appointment.bonus.AppointmentBonusInfoRepoModel
import io.devlight.model.loyalty.appointment.bonus.AppointmentBonusInfoModel

class AppointmentBonusInfoModelMapper(
    private val mapper: AppointmentBonusModelMapper,
) : BaseMapper<AppointmentBonusInfoRepoModel, AppointmentBonusInfoModel>() {

    override fun mapTo(model: AppointmentBonusInfoModel): AppointmentBonusInfoRepoModel {
        return AppointmentBonusInfoRepoModel(
            earned = model.earned,
            total = model.total,
            bonuses = mapper.mapTo(model.bonuses),
        )
    }

    override fun mapFrom(model: AppointmentBonusInfoRepoModel): AppointmentBonusInfoModel {
        return AppointmentBonusInfoModel(
            earned = model.earned,
            total = model.total,
            bonuses = mapper.mapFrom(model.bonuses),
        )
    }
}
