package io.devlight.maintab.doctor

import androidx.lifecycle.LiveData
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.mapper.doctor.DoctorFilterModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorModelMapper
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorMapClinicDoctorListLoadMoreLaunchRequest
import io.devlight.data.repository.DoctorRepository
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorCatalogSearchFilterModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.concurrent.TimeUnit

class DoctorViewModel : BaseViewModel<DoctorLaunchRequest>(),
    FcmNotificationHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate,
    DateSwitcherDelegate {

    private val doctorRepository: DoctorRepository
    private val doctorModelMapper: DoctorModelMapper
    private val doctorFilterModelMapper: DoctorFilterModelMapper

    // Page size used for clinic doctor list requests
    private val perPageDefault: Int

    private val currentMapClinicDoctorListPage: HashMap<Long, Int> = hashMapOf()

    val filterSearchResultCountFormattedLiveData: LiveData<String?>

    val isSortingEnabledLiveData: LiveData<Boolean>

    val shouldMapClinicListScrollToStart: LiveData<Boolean>

    val shouldDoctorListScrollToStart: LiveData<Boolean>

    private var invalidateAppointmentDates = false

    val isLoyaltyAvailableLiveData: LiveData<Boolean>

    fun loadMoreDoctorsForClinic(clinic: ClinicModel) {
        // The page counter is advanced before the request so the filter copy below reads the new
        // page. A clinic with no entry counts as page 1, so its first load-more asks for page 2.
        launchRequest(
            launchRequest = DoctorMapClinicDoctorListLoadMoreLaunchRequest,
            doAction = {
                val utcDayDate =
                    doctorFilterModelLiveData.value?.dateUtc ?: fromLocalToUtc(Date())
                val currentDateStamp = utcDayDate.getUtcDayDate()

                val oldPage = currentMapClinicDoctorListPage[clinic.id] ?: 1
                currentMapClinicDoctorListPage[clinic.id] = oldPage + 1

                try {
                    // Everything after the increment sits inside the try, so any failure restores
                    // the counter. That includes a null filter hitting the !! below.
                    updateAppointmentDatesIfNeeded()

                    val doctorAndPageResultPair = doctorRepository.getDoctors(
                        from = doctorFilterModelLiveData.value!!.copy(
                            clinicFilters = listOf(clinic),
                            page = currentMapClinicDoctorListPage[clinic.id] ?: 1,
                            perPage = perPageDefault
                        ).let(doctorFilterModelMapper::mapTo)
                    )

                    val doctorList =
                        doctorModelMapper.mapFrom(doctorAndPageResultPair.second)

                    val appointmentDatesForCurrentDay =
                        innerAppointmentDayDateListLiveData.value?.filter {
                            currentDateStamp.isSameDay(Date(it))
                        }.orEmpty()

                    // Personal appointment hours are configured only when the selected day has at
                    // least one appointment date.
                    if (appointmentDatesForCurrentDay.isNotEmpty()) {
                        configurePersonalAppointmentDateHours(
                            doctorList
                                .flatMap { it.clinics }.flatMap { it.services }
                                .flatMap { it.timeSlots },
                            currentDateStamp
                        )
                    }

                    // A full page means more may follow. With perPageDefault 20, getting 20
                    // doctors keeps paging on, while getting 19 stops it.
                    hasMapClinicDoctorListNextPage[clinic.id] =
                        doctorList.size >= perPageDefault

                    // Results are handed over on the main thread, where LiveData values can be set
                    // directly.
                    withContext(Dispatchers.Main) {
                        loadMoreDoctorsForClinicOnMain(clinic, doctorList)
                    }
                } catch (err: Exception) {
                    // Roll back the page counter so the same page is requested next time
                    currentMapClinicDoctorListPage[clinic.id] = oldPage
                    // Rethrown so launchRequest still sees the failure after the rollback.
                    throw err
                }
            }
        )
    }

    fun clearCurrentClinic() {
        // Skipping the assignment when the value is already null avoids notifying observers with a
        // repeated null.
        if (currentClinicLiveData.value != null) {
            currentClinicLiveData.value = null
        }
    }

    /**
     * Only a real change acts. Setting false starts a single one-minute tick that sets the flag
     * back to true. The flag stays false for at most a minute unless it is cleared again.
     */
    private fun setInvalidateAppointmentDates(value: Boolean) {
        if (invalidateAppointmentDates != value) {
            invalidateAppointmentDates = value
            if (!invalidateAppointmentDates) {
                ticker(
                    period = TimeUnit.MINUTES.toMillis(1L),
                    counts = 1L
                ) {
                    setInvalidateAppointmentDates(true)
                }
            }
        }
    }

    override fun getMinDateStamp(): Date = minDateUtc.let { Date(it.time).getUtcDayDate() }

    override fun getMaxDateStamp(): Date = maxDateUtc.let { Date(it.time).getUtcDayDate() }

    /**
     * Falls back to minDateUtc when no date is selected.
     */
    override fun getCurrentDateStamp(): Date =
        (dateUtcLiveData.value ?: minDateUtc).let { Date(it.time).getUtcDayDate() }

    override fun switchToNextDay() {
        val filterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()
        // The next day is clamped to maxDateUtc before being truncated to the UTC day start, so
        // repeated taps stop at the last day.
        doctorFilterModelLiveData.value =
            filterModel.copy(
                dateUtc = Date(
                    (filterModel.dateUtc.time + TimeUnit.DAYS.toMillis(1))
                        .coerceAtMost(maxDateUtc.time)
                ).getUtcDayDate()
            )
    }

    override fun switchToDayIfEligible(date: Date) {
        // Out-of-range dates are pulled into the minDateUtc to maxDateUtc range rather than
        // rejected.
        doctorFilterModelLiveData.value =
            (doctorFilterModelLiveData.value ?: DoctorFilterModel()).copy(
                dateUtc = Date(
                    date.time
                        .coerceIn(minDateUtc.time, maxDateUtc.time)
                ).getUtcDayDate()
            )
    }

    override fun switchToPreviousDay() {
        val filterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()
        doctorFilterModelLiveData.value =
            filterModel.copy(
                dateUtc = Date(
                    (filterModel.dateUtc.time - TimeUnit.DAYS.toMillis(1))
                        .coerceAtLeast(minDateUtc.time)
                ).getUtcDayDate()
            )
    }

    override fun switchToMinDay() {
        doctorFilterModelLiveData.value =
            (doctorFilterModelLiveData.value ?: DoctorFilterModel()).copy(
                dateUtc = minDateUtc
            )
    }

    override fun switchToMaxDay() {
        doctorFilterModelLiveData.value =
            (doctorFilterModelLiveData.value ?: DoctorFilterModel()).copy(
                dateUtc = maxDateUtc
            )
    }

    fun toggleShowMode() {
        // A null value counts as false, so the first toggle switches map mode on.
        innerIsInMapModeLiveData.value(!innerIsInMapModeLiveData.value.isTrue())
    }

    fun applyFcmNotificationSearchFilter(filter: FcmNotificationDoctorCatalogSearchFilterModel) {
        applySearchFilter(
            date = filter.date?.getUtcDayDate(),
            isChildDoctor = filter.isChildDoctor,
            isHomeVisitingDoctor = filter.isHomeVisitingDoctor,
            isMapMode = filter.isMapMode,
            cityId = filter.cityId,
            specialtyIds = filter.specialtyIds,
            clinicIds = filter.clinicIds
        )
    }

}
