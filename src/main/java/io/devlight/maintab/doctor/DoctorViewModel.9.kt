package io.devlight.maintab.doctor

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.utcDayDate
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.dialog.bottomsheet.list.SupportListBottomSheetDialogFragment
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListRefreshLaunchRequest
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.TimeSlotModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.filter.DoctorFilterModel.DoctorFilterItemModel
import io.devlight.model.doctor.filter.DoctorFilterModel.FilterType
import java.util.Calendar
import java.util.Date

class DoctorViewModel :
    BaseViewModel<DoctorLaunchRequest>(),
    FcmNotificationHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate,
    DateSwitcherDelegate {

    private val perPageDefault: Int = doctorRepository.perPageDefault

    private val defaultCityLiveData: LiveData<CityModel?> = dataContainer.defaultCityLiveData

    private val totalDoctorSearchResultCountLiveData: MutableLiveData<Int> = dataContainer.totalDoctorSearchResultCountLiveData

    internal var hasPrimaryDoctorListNextPage: Boolean = false

    fun removeDoctorFilterItem(doctorFilter: DoctorFilterItemModel) {
        val model = doctorFilterModelLiveData.value ?: DoctorFilterModel()
        var region: RegionModel? = model.region
        var city: CityModel? = model.city
        var specialties: List<DoctorSpecialtyModel> = model.specialties
        var clinics: List<ClinicModel> = model.clinics
        var childDoctor: Boolean = model.isChildDoctor
        var homeVisitingDoctor: Boolean = model.isHomeVisitingDoctor

        when (doctorFilter.filterType) {

            // Removing the city also clears the region, falls back to the default city and drops
            // clinics outside it; with no default city only clinics whose cityId is null remain.
            FilterType.CITY -> {
                region = null
                city = defaultCityLiveData.value
                clinics = clinics.filter { it.cityId == city?.id }
            }

            FilterType.SPECIALTY -> {
                specialties = specialties.filter { it != doctorFilter.data }
            }

            FilterType.CLINIC -> {
                clinics = clinics.filter { it != doctorFilter.data }
            }

            FilterType.CHILD_DOCTOR -> {
                childDoctor = false
            }

            FilterType.HOME_VISITING -> {
                homeVisitingDoctor = false
            }

            else -> {}
        }

        // Fields not handled above, such as page, carry over unchanged through copy.
        doctorFilterModelLiveData.value =
            model.copy(
                region = region,
                city = city,
                specialties = specialties,
                clinics = clinics,
                isChildDoctor = childDoctor,
                isHomeVisitingDoctor = homeVisitingDoctor
            )
    }

    fun openSupportListBottomSheetDialog(fragmentManager: FragmentManager) =
        SupportListBottomSheetDialogFragment.newInstance().show(fragmentManager)

    fun refreshDoctorList() {

        val page = doctorFilterModelLiveData.value?.page ?: 1
        val perPage = doctorFilterModelLiveData.value?.perPage ?: perPageDefault
        // With no date in the filter, the current moment converted to UTC is used.
        val dateUtc = doctorFilterModelLiveData.value?.dateUtc ?: Date().fromLocalToUtc()
        val utcDayDate = dateUtc.utcDayDate
        // Paging restarts at 1 for a refresh; the previous page is kept in page so the catch block
        // can restore it if the request fails.
        doctorFilterModelLiveData.value?.page = 1

        launchRequest(
            doctorListLiveData,
            DoctorListRefreshLaunchRequest,
            null,
            replaceableDoctorListJobTag,
            block = {

                try {
                    updateAppointmentDatesIfNeeded()
                    val doctorFilterModel =
                        doctorFilterModelMapper.mapTo(doctorFilterModelLiveData.value!!)
                    val doctorListTriple = doctorRepository.getDoctorsWithUrl(doctorFilterModel)
                    totalDoctorSearchResultCountLiveData.postValue(doctorListTriple.first)
                    lastDoctorListFilterSuccessUrl = doctorListTriple.third
                    val doctorList = doctorModelMapper.mapFrom(doctorListTriple.second)
                    // Appointment days are stored as UTC midnights, so this keeps only those on
                    // the shown day; time slots are marked only when there is at least one.
                    val appointmentDates =
                        innerAppointmentDayDateListLiveData.value?.filter {
                            utcDayDate.isSameDay(
                                Date(
                                    it
                                )
                            )
                        } ?: listOf()

                    if (appointmentDates.isNotEmpty()) {
                        val timeSlots = doctorList.flatMap { d ->
                            d.clinics.flatMap { c ->
                                c.services.flatMap { it.timeSlots }
                            }
                        }

                        configurePersonalAppointmentDateHours(timeSlots, utcDayDate)
                    }

                    // A full page means another may exist; with perPage 20, getting 20 doctors
                    // sets true and getting 13 sets false.
                    hasPrimaryDoctorListNextPage = doctorList.size >= perPage
                    lastDoctorListFilterSuccessHasData = doctorList.isNotEmpty()
                    doctorList
                } catch (e: Exception) {
                    // Puts the page number back so a failed refresh leaves paging where it was
                    // before.
                    doctorFilterModelLiveData.value?.page = page
                    throw e
                }
            })
    }

    private suspend fun updateAppointmentDatesIfNeeded() {
        // Appointment dates are refetched only when marked invalid or when none are held yet.
        if (this.invalidateAppointmentDates || innerAppointmentDateListLiveData.value.isNullOrEmpty()) {
            // Without a login and both tokens the held list is kept, and the invalid mark stays
            // set for a later refresh.
            val newValue = if (userRepository.isLoggedIn() && userRepository.hasTokenAndRefreshToken()) {
                ArrayList(appointmentRepository.getAppointmentsDates()).also { invalidateAppointmentDates = false }
            } else {
                innerAppointmentDateListLiveData.value ?: arrayListOf()
            }

            val calendar = UtcCalendar.getInstance()

            innerAppointmentDateListLiveData.postValue(newValue)
            // Each timestamp is truncated to UTC midnight so day lists can be compared by value.
            innerAppointmentDayDateListLiveData.postValue(ArrayList(newValue.map {
                calendar.timeInMillis = it
                calendar.clearTime()
                calendar.timeInMillis
            }))
        }
    }

    private fun configurePersonalAppointmentDateHours(
        timeSlots: List<TimeSlotModel>,
        utcDayDate: Date
    ) {
        // Full appointment timestamps on the shown day, matched against slot start times below.
        val dates =
            innerAppointmentDateListLiveData.value?.filter {
                utcDayDate.isSameDay(
                    Date(
                        it
                    )
                )
            } ?: listOf()

        // One calendar is reused for every slot, starting from the shown day at midnight UTC.
        val calendar = UtcCalendar.getInstance()
        calendar.time = utcDayDate
        calendar.clearTime()
        timeSlots.forEach { timeSlot ->
            // The first two numeric parts of the start hour are taken as hour and minute
            timeSlot.startHour.split("\\D+".toRegex()).take(2).forEachIndexed { i, s ->
                s.toIntOrNull()?.let {
                    // A start hour of "09:30" sets hour 9 and minute 30; a part that is missing or
                    // not numeric keeps the value from the previous slot.
                    calendar[if (i == 0) Calendar.HOUR_OF_DAY else Calendar.MINUTE] = it
                }
            }
            // A slot is marked only when its start time equals an appointment timestamp exactly.
            timeSlot.hasPersonalAppointmentOnDate = dates.contains(calendar.timeInMillis)
        }
    }

}
