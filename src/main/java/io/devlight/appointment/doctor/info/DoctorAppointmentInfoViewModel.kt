/*
 * Holds a promo code, an appointment, its clinic and two flags in properties backed by
 * instanceState, and loads a doctor's details for that appointment. getDoctorDetails fetches the
 * doctor from DoctorRepository for the appointment's UTC day. It maps the result with
 * DoctorDetailModelMapper and hands the mapped model to the caller's callback on the main thread.
 * The appointment should be filled in before that call, because its dateUtc chooses the day and
 * otherwise the default DoctorAppointmentModel() is used.
 */
package io.devlight.appointment.doctor.info

import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.data.repository.DoctorRepository
import io.devlight.model.appointment.response.doctor.DoctorAppointmentModel
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorDetailModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DoctorAppointmentInfoViewModel(
    private val doctorRepository: DoctorRepository,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<DefaultLaunchRequest>(connectivityInfoLiveData) {

    val promoCode: String? by instanceState(
        defaultValue = null,
        customKey = "EXTRA_KEY_APPOINTMENT_INFO_PROMOCODE",
    )

    val appointment: DoctorAppointmentModel by instanceState(
        defaultValue = DoctorAppointmentModel(),
        customKey = "EXTRA_KEY_APPOINTMENT_INFO",
    )

    val clinic: DoctorClinicModel by instanceState(
        defaultValue = DoctorClinicModel(),
        customKey = "EXTRA_KEY_APPOINTMENT_INFO_CLINIC",
    )

    var shouldProposeSetNewPassword: Boolean by instanceState(
        defaultValue = false,
        customKey = "EXTRA_KEY_APPOINTMENT_INFO_SHOULD_PROPOSE_SET_NEW_PASSWORD",
    )

    var shouldTrackRevenue: Boolean by instanceState(
        defaultValue = true,
        customKey = "EXTRA_KEY_APPOINTMENT_INFO_SHOULD_TRACK_REVENUE",
    )

    fun getDoctorDetails(
        doctorId: Long,
        onSuccess: (DoctorDetailModel) -> Unit,
    ) {
        launchRequest(
            launchRequest = DefaultLaunchRequest,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST,
        ) {
            // The fetch and the mapping run inside the launchRequest block, and also passes the
            // mapped model to the callback without changing what the block returns.
            doctorDetailModelMapper.mapFrom(
                model = doctorRepository.getDoctor(
                    id = doctorId,
                    date = appointment.dateUtc.getUtcDayDate(),
                ),
            ).also {
                // Only the callback moves to Dispatchers.Main, so onSuccess may touch views while
                // the fetch and mapping stay on the launch context.
                withContext(Dispatchers.Main) { onSuccess(it) }
            }
        }
    }
}
