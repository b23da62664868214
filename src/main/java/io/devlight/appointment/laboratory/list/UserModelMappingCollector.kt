/*
 * Adapts a collector of user models so it accepts repository users, converting each one through
 * the view model's userModelMapper first.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.UserModel

import kotlinx.coroutines.flow.FlowCollector

internal class UserModelMappingCollector(
    private val collector: FlowCollector<UserModel?>,
    private val viewModel: LaboratoryAppointmentListViewModel
) : FlowCollector<UserRepoModel?> {

    override suspend fun emit(value: UserRepoModel?) {
        // A null value is passed on as null without calling the mapper.
        return collector.emit(value?.let { viewModel.userModelMapper.mapFrom(it) })
    }

}
