/*
 * Copies title, bonusText and status field by field between the network and repository forms of
 * one appointment bonus. AppointmentBonusInfoRepoModelMapper uses it for the bonuses it holds.
 */
package io.devlight.data.repository.impl.mapper.loyalty.appointment.bonus

import io.devlight.data.network.model.loyalty.appointment.bonus.AppointmentBonusNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.loyalty.appointment.bonus.AppointmentBonusRepoModel

class AppointmentBonusRepoModelMapper : BaseRepoMapper<
        AppointmentBonusRepoModel,
        Any,
        AppointmentBonusNetModel,
        >() {

    /**
     * status passes through unchanged in both directions, so the network and repository models
     * must declare a matching type for it.
     */
    override fun mapNetToRepo(netModel: AppointmentBonusNetModel): AppointmentBonusRepoModel =
        AppointmentBonusRepoModel(
            title = netModel.title,
            bonusText = netModel.bonusText,
            status = netModel.status,
        )

    override fun mapRepoToNet(repoModel: AppointmentBonusRepoModel): AppointmentBonusNetModel =
        AppointmentBonusNetModel(
            title = repoModel.title,
            bonusText = repoModel.bonusText,
            status = repoModel.status,
        )
}
