/*
 * Copies time slot fields one to one between the network and repository models, overriding only
 * the network-side conversions.
 */
package io.devlight.data.repository.impl.mapper.doctor

import io.devlight.data.network.model.TimeSlotNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.TimeSlotRepoModel

class TimeSlotRepoModelMapper : BaseRepoMapper<TimeSlotRepoModel, Any, TimeSlotNetModel>() {

    /**
     * The arguments are positional, so the field order here and in mapRepoToNet must match each
     * constructor's parameter order.
     */
    override fun mapNetToRepo(netModel: TimeSlotNetModel) =
        TimeSlotRepoModel(
            netModel.id, netModel.startHour, netModel.endHour, netModel.cabinet, netModel.room
        )

    override fun mapRepoToNet(repoModel: TimeSlotRepoModel) =
        TimeSlotNetModel(
            repoModel.id, repoModel.startHour, repoModel.endHour, repoModel.cabinet, repoModel.room
        )
}
