/*
 * Lets a user cancel a laboratory appointment: the appointment is held through instanceState,
 * cancel reasons stream from the reason repository through the mapper into LiveData, and a
 * selected-reason list decides whether cancelling is allowed. cancelAppointment then sends the
 * appointment's laboratory id, its own id and one reason id to the appointment repository inside
 * launchRequest.
 */
package io.devlight.appointment.laboratory.cancel

import androidx.lifecycle.map
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.mapper.dictionary.LaboratoryAppointmentCancelReasonModelMapper
import io.devlight.core.platform.resource.request.AppointmentCancelLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCancelSendLaunchRequest
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.data.repository.dictionary.LaboratoryAppointmentCancelReasonRepository
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.LaboratoryAppointmentCancelReasonModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class LaboratoryAppointmentCancelViewModel(
        private val appointmentRepository: LaboratoryAppointmentRepository,
        appointmentCancelReasonRepository: LaboratoryAppointmentCancelReasonRepository,
        private val laboratoryAppointmentCancelReasonModelMapper: LaboratoryAppointmentCancelReasonModelMapper,
        connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<AppointmentCancelLaunchRequest>(connectivityInfoLiveData) {

    val appointment by instanceState(LaboratoryAppointmentModel(), "EXTRA_KEY_APPOINTMENT_CANCEL")

    val cancelReasonListLiveData = appointmentCancelReasonRepository
            .observeCancelReasonList()
            .map { laboratoryAppointmentCancelReasonModelMapper.mapFrom(it) }
            .distinctUntilChanged()
            .asLiveData()

    val selectedCancelReasonListLiveData by instanceStateLiveData(ArrayList<LaboratoryAppointmentCancelReasonModel>(ArrayList()))
    /**
     * True only while at least one reason is selected; an empty selection gives false.
     */
    val canCancelAppointmentLiveData = selectedCancelReasonListLiveData.map { it.isNotEmpty() }

    /**
     * Sends only the single reason passed in, not the selected list.
     */
    fun cancelAppointment(cancelReason: LaboratoryAppointmentCancelReasonModel) {
        // An id of -1 returns before launchRequest, so no cancel call is made.
        if (appointment.id == -1L) return
        launchRequest(
                launchRequest = AppointmentCancelSendLaunchRequest
        ) {
            appointmentRepository.cancelAppointment(
                    laboratoryId = appointment.laboratory.id,
                    appointmentId = appointment.id,
                    cancelReasonId = cancelReason.id
            )
        }
    }
}
