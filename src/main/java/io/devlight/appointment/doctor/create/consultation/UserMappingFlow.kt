/*
 * Presents an untyped source flow as a flow of UserModel, mapping elements lazily during
 * collection via UserMappingCollector.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.model.UserModel

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserMappingFlow(
    private val source: Flow<Any?>,
    private val viewModel: DoctorConsultationCreateViewModel
) : Flow<UserModel?> {

    /**
     * Each collect call runs source's collection once, with the caller's collector wrapped to map
     * every element.
     */
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<UserModel?>) =
        source.collect(UserMappingCollector(collector, viewModel))

}
