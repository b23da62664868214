/*
 * Sits between an upstream flow and a downstream collector, mapping each value to an
 * FcmNotificationModel with the view model's mapper before forwarding it.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.data.repository.model.fcm.FcmNotificationRepoModel
import io.devlight.model.fcm.FcmNotificationModel

import kotlinx.coroutines.flow.FlowCollector

class FcmNotificationMappingCollector<T>(
    private val collector: FlowCollector<FcmNotificationModel?>,
    private val viewModel: DoctorConsultationCreateViewModel
) : FlowCollector<T> {

    /**
     * A non-null value of another type makes the cast throw ClassCastException; null reaches the
     * collector as null without calling the mapper.
     */
    override suspend fun emit(value: T) = collector.emit(
        (value as FcmNotificationRepoModel?)?.let { fcmNotificationRepoModel ->
            viewModel.fcmNotificationModelMapper.mapFrom(fcmNotificationRepoModel)
        }
    )
}
