/*
 * Keeps a laboratory appointment and two flags in saved instance state, and loads doctor or
 * laboratory details on request. Each load goes through BaseViewModel.launchRequest with its own
 * request key and the same vetoable from BaseViewModel. It maps the repository data and passes it
 * to the caller's callback on the main dispatcher. Laboratory details need both the laboratory and
 * its city, which are fetched concurrently and delivered together.
 */
package io.devlight.appointment.laboratory.info

import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.laboratory.LaboratoryModelMapper
import io.devlight.core.platform.resource.request.LaboratoryAppointmentInfoDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentInfoLaboratoryDetailLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryAppointmentInfoLaunchRequest
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.laboratory.LaboratoryModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class LaboratoryAppointmentInfoViewModel(
    private val doctorRepository: DoctorRepository,
    private val laboratoryRepository: LaboratoryRepository,
    private val cityRepository: CityRepository,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    private val laboratoryModelMapper: LaboratoryModelMapper,
    private val cityModelMapper: CityModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryAppointmentInfoLaunchRequest>(
    connectivityInfoLiveData
) {

    /**
     * Defaults to an empty LaboratoryAppointmentModel and is saved under this key, so it survives
     * recreation; being a val, the reference itself is never reassigned here.
     */
    val appointment: LaboratoryAppointmentModel by instanceState(
        LaboratoryAppointmentModel(),
        "EXTRA_KEY_APPOINTMENT_INFO"
    )

    /**
     * Starts false and is saved under its own key.
     */
    var shouldProposeSetNewPassword by instanceState(
        false,
        "EXTRA_KEY_APPOINTMENT_INFO_SHOULD_PROPOSE_SET_NEW_PASSWORD"
    )

    /**
     * Starts true and is saved under its own key.
     */
    var shouldTrackRevenue by instanceState(
        true,
        "EXTRA_KEY_APPOINTMENT_INFO_SHOULD_TRACK_REVENUE"
    )

    fun getDoctorDetails(doctorId: Long, onSuccess: (DoctorDetailModel) -> Unit) {
        launchRequest(
            launchRequest = LaboratoryAppointmentInfoDoctorDetailLaunchRequest,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            // The doctor is requested for the current moment taken from the UTC calendar.
            doctorDetailModelMapper.mapFrom(
                doctorRepository.getDoctor(doctorId, UtcCalendar.getInstance().time)
            ).also {
                // The callback runs on Dispatchers.Main, so UI code inside it can touch views;
                // also still makes the mapped model the block's result.
                withContext(Dispatchers.Main) { onSuccess(it) }
            }
        }
    }

    fun getLaboratoryDetails(
        cityId: Long,
        laboratoryId: Long,
        onSuccess: (LaboratoryModel, CityModel) -> Unit
    ) {
        launchRequest(
            launchRequest = LaboratoryAppointmentInfoLaboratoryDetailLaunchRequest,
            replaceableJobVetoable = BaseViewModel.DEFAULT_CANCEL_ACTIVE_JOB_VETOABLE_WITH_TOAST
        ) {
            // laboratory and city are loaded concurrently
            val laboratoryDeferred = async {
                // A null laboratory throws NullPointerException inside this async, and await
                // rethrows it, so onSuccess is not called.
                laboratoryModelMapper.mapFrom(laboratoryRepository.loadLaboratory(cityId, laboratoryId)!!)
            }
            val cityDeferred = async {
                // The city is looked up with the LABORATORY type key, and a null result fails in
                // the same way as the laboratory.
                cityModelMapper.mapFrom(cityRepository.get(cityId, CityType.LABORATORY.key)!!)
            }
            (laboratoryDeferred.await() to cityDeferred.await()).let { (laboratory, city) ->
                withContext(Dispatchers.Main) { onSuccess(laboratory, city) }
            }
        }
    }
}
