/*
 * Converts an appointment's bonus summary between its network and repository forms. earned and
 * total are copied as they are, and the bonuses are handed to AppointmentBonusRepoModelMapper, so
 * changes to single-bonus fields belong there. The database slot is Any, and no database
 * conversion is overridden.
 */
package io.devlight.data.repository.impl.mapper.loyalty.appointment.bonus

import io.devlight.data.network.model.loyalty.appointment.bonus.AppointmentBonusInfoNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.loyalty.appointment.bonus.AppointmentBonusInfoRepoModel

class AppointmentBonusInfoRepoModelMapper(
    private val mapper: AppointmentBonusRepoModelMapper,
) : BaseRepoMapper<
        AppointmentBonusInfoRepoModel,
        Any,
        AppointmentBonusInfoNetModel,
        >() {

    /**
     * Both directions copy the same three fields, and the bonus mapper is symmetric too, so
     * net-to-repo and repo-to-net mirror each other.
     */
    override fun mapNetToRepo(netModel: AppointmentBonusInfoNetModel): AppointmentBonusInfoRepoModel =
        AppointmentBonusInfoRepoModel(
            earned = netModel.earned,
            total = netModel.total,
            bonuses = mapper.mapNetToRepo(netModel.bonuses)
        )

    override fun mapRepoToNet(repoModel: AppointmentBonusInfoRepoModel): AppointmentBonusInfoNetModel =
        AppointmentBonusInfoNetModel(
            earned = repoModel.earned,
            total = repoModel.total,
            bonuses = mapper.mapRepoToNet(repoModel.bonuses),
        )
}
