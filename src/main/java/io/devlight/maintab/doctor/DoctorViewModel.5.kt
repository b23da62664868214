package io.devlight.maintab.doctor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.mapper.doctor.DoctorFilterModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorModelMapper
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorMapClinicDoctorListRefreshLaunchRequest
import io.devlight.data.repository.DoctorRepository
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.dictionary.ClinicModel
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DoctorViewModel(
    private val doctorRepository: DoctorRepository,
    private val doctorModelMapper: DoctorModelMapper,
    private val doctorFilterModelMapper: DoctorFilterModelMapper
) : BaseViewModel<DoctorLaunchRequest>(),
    FcmNotificationHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate,
    DateSwitcherDelegate {

    private val currentMapClinicDoctorListPage = HashMap<Long, Int>()

    internal val mapClinicCachedDoctorSet: MutableSet<Long> = mutableSetOf()
    internal val mapClinicDoctorCountLiveData: LiveData<HashMap<Long, Int>> =
        MutableLiveData<HashMap<Long, Int>>(hashMapOf())

    private val perPageDefault: Int

    fun loadClinicDoctorListIfNeeded(
        clinic: ClinicModel,
        showAsCurrent: Boolean,
        forceRefresh: Boolean
    ) {
        launchRequest(
            request = DoctorMapClinicDoctorListRefreshLaunchRequest,
        ) {
            // Recorded before any early return, so the last requested clinic is set even when
            // cached data is shown.
            setLastRequestedMapClinic(clinic)
            if (forceRefresh) {
                withContext(Dispatchers.Main) {
                    // Runs before the cache check below.
                    resetClinicDoctorList(clinic)
                }
            }
            val isNewCurrentClinic = showAsCurrent && currentClinicLiveData.value != clinic
            // A clinic that is already loading or already cached is shown from what is held, and
            // no second request is started.
            if (mapClinicShowLoadingProgressIdsDistinctLiveData.value!!.contains(clinic.id)
                || mapClinicCachedDoctorSet.contains(clinic.id)
            ) {
                withContext(Dispatchers.Main) {
                    showCachedClinicDoctors(clinic, isNewCurrentClinic)
                }
                // This return happens before the try block, so finishClinicDoctorLoad is not
                // called on the cached path.
                return@launchRequest

            }
            withContext(Dispatchers.Main) {
                startClinicDoctorLoad(clinic, isNewCurrentClinic)
            }

            // Falls back to the current local time converted to UTC when no filter date is set.
            val selectedDateUtc = doctorFilterModelLiveData.value?.dateUtc ?: fromLocalToUtc(
                Date()
            )
            val selectedDayDate = selectedDateUtc.getUtcDayDate()
            val startPage = currentMapClinicDoctorListPage[clinic.id] ?: 1
            // The page is reset to 1 before the request, so the query below always asks for page
            // 1; startPage keeps the prior value so the catch block can restore it.
            currentMapClinicDoctorListPage[clinic.id] = 1

            try {
                updateAppointmentDatesIfNeeded()
                val (totalClinicDoctors, doctors) = doctorRepository.getDoctors(
                    parameters = doctorFilterModelMapper.mapTo(
                        doctorFilterModelLiveData.value!!.copy(
                            clinics = listOf(clinic),
                            isMapRequest = true,
                            page = currentMapClinicDoctorListPage[clinic.id] ?: 1,
                            perPage = perPageDefault
                        )
                    )
                )


                // The map is changed in place and then posted; when the value is null, an empty
                // map without this count is posted.
                val doctorCountMap = mapClinicDoctorCountLiveData.value
                doctorCountMap?.put(clinic.id, totalClinicDoctors)
                postValue(mapClinicDoctorCountLiveData, doctorCountMap ?: hashMapOf())

                val doctorModels = doctorModelMapper.mapFrom(doctors)
                // Time slots are gathered only when a known appointment date falls on the selected
                // day.
                val forceLoadTimeSlotsForSelectedDates =
                    innerAppointmentDayDateListLiveData.value.orEmpty()
                        .filter { isSameDay(selectedDayDate, Date(it)) }
                if (forceLoadTimeSlotsForSelectedDates.isNotEmpty()) {

                    val forceLoadTimeSlots = doctorModels.flatMap { doctorModel ->
                        doctorModel.clinics.flatMap { doctorClinic ->
                            doctorClinic.services.flatMap { service ->
                                service.timeSlots
                            }
                        }
                    }
                    configurePersonalAppointmentDateHours(forceLoadTimeSlots, selectedDayDate)
                }
                // A full page means more may follow: with perPageDefault 20, 20 results give true
                // and 19 give false.
                hasMapClinicDoctorListNextPage[clinic.id] = doctorModels.size >= perPageDefault
                withContext(Dispatchers.Main) {
                    publishClinicDoctors(clinic, doctorModels)
                }
            } catch (e: Exception) {
                // Restore the page that was current before the failed request
                currentMapClinicDoctorListPage[clinic.id] = startPage
                mapClinicLoadingErrorIds.add(clinic.id)
                // Rethrown after the page is restored and the error is recorded; the finally block
                // still ends the load on Main.
                throw e
            } finally {
                withContext(Dispatchers.Main) {
                    finishClinicDoctorLoad(clinic)
                }
            }
        }
    }

}
