/*
 * Backs the appointment-cancel screen: it reads the appointment from saved state, turns the
 * repository's cancel reasons into a LiveData list, and tracks which reasons the user selected.
 * The cancel button's enabled state is derived from that selection. cancelAppointment sends the
 * chosen reason ids for this appointment through BaseViewModel's launchRequest.
 */
package io.devlight.appointment.doctor.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.mapper.dictionary.DoctorAppointmentCancelReasonModelMapper
import io.devlight.core.platform.resource.request.AppointmentCancelLaunchRequest
import io.devlight.core.platform.resource.request.AppointmentCancelSendLaunchRequest
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.dictionary.DoctorAppointmentCancelReasonRepository
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.dictionary.DoctorAppointmentCancelReasonModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class DoctorAppointmentCancelViewModel(
    private val appointmentRepository: DoctorAppointmentRepository,
    appointmentCancelReasonRepository: DoctorAppointmentCancelReasonRepository,
    private val doctorAppointmentCancelReasonModelMapper: DoctorAppointmentCancelReasonModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<AppointmentCancelLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Read from saved state under this custom key; if nothing is stored, an empty model is used.
     */
    val appointment: DoctorAppointmentModel by instanceState(
        defaultValue = DoctorAppointmentModel(),
        customKey = "EXTRA_KEY_APPOINTMENT_CANCEL"
    )

    val cancelReasonListLiveData: LiveData<List<DoctorAppointmentCancelReasonModel>> =
        appointmentCancelReasonRepository.observeCancelReasonList()
            .map { doctorAppointmentCancelReasonModelMapper.mapFrom(it) }
            .distinctUntilChanged()
            .asLiveData()

    /**
     * Kept in instance state so the selection survives recreation, and it starts empty.
     */
    val selectedCancelReasonListLiveData: MutableLiveData<ArrayList<DoctorAppointmentCancelReasonModel>> by instanceStateLiveData(
        initialValue = arrayListOf()
    )

    /**
     * Becomes true as soon as one reason is selected and false again when the list is emptied.
     */
    val canCancelAppointmentLiveData: LiveData<Boolean> =
        selectedCancelReasonListLiveData.map(List<DoctorAppointmentCancelReasonModel>::isNotEmpty)

    /**
     * Works on the reasons passed in, not on the stored selection, and sends only their ids.
     */
    fun cancelAppointment(
        cancelReasonIds: List<DoctorAppointmentCancelReasonModel> = emptyList()
    ) {
        // An id of -1 is treated as no appointment, so no request is made.
        if (appointment.id == -1L) {
            return
        }
        launchRequest(launchRequest = AppointmentCancelSendLaunchRequest) {
            // The appointment must carry a doctor, because `!!` throws inside the request block
            // otherwise.
            appointmentRepository.cancelAppointment(
                doctorId = appointment.doctor?.id!!,
                appointmentId = appointment.id,
                cancelReasonIds = cancelReasonIds.map(DoctorAppointmentCancelReasonModel::id)
            )
        }
    }
}
