/*
 * Presents an untyped source flow as a flow of FcmNotificationModel, mapping each element as it is
 * collected through FcmNotificationMappingCollector.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.model.fcm.FcmNotificationModel

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FcmNotificationMappingFlow(
    private val source: Flow<Any?>,
    private val viewModel: DoctorConsultationCreateViewModel
) : Flow<FcmNotificationModel?> {

    /**
     * Each collect call collects source once, wrapping the caller's collector so every element is
     * mapped before delivery.
     */
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<FcmNotificationModel?>) =
        source.collect(FcmNotificationMappingCollector(collector, viewModel))
}
