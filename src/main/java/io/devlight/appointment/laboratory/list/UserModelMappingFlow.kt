/*
 * A cold Flow that turns repository users into user models: each collect subscribes to upstream
 * afresh and sends every value through UserModelMappingCollector.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.model.UserModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserModelMappingFlow(
    private val upstream: Flow<UserRepoModel?>,
    private val viewModel: LaboratoryAppointmentListViewModel
) : Flow<UserModel?> {

    /**
     * Mapping runs for each emission, in the coroutine of whoever collects.
     */
    override suspend fun collect(collector: FlowCollector<UserModel?>) {
        upstream.collect(UserModelMappingCollector(collector, viewModel))
    }

}
