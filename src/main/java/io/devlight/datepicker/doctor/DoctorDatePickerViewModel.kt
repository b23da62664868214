/*
 * Drives a date-and-time picker for booking with a doctor at a clinic. The chosen day, time slot
 * and service live in saved-state LiveData, and the user's existing appointment dates and the
 * doctor's slots come from repositories. A day change is picked up by the observer set in
 * restoreState, which calls getDoctorTimeSlots. The fetched services fill
 * doctorClinicServicesTimeSlotListLiveData, from which appointmentTimeSlotListLiveData rebuilds
 * the slots of the selected service and flags those that meet an existing appointment. Slots are
 * fetched only through that observer or refreshTimeSlotsForDate, which also runs after the network
 * returns from a loss.
 */
package io.devlight.datepicker.doctor

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isTrue
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.isEarlierThanDay
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.doctor.ClinicServiceModelMapper
import io.devlight.core.platform.resource.request.DoctorDatePickerLaunchRequest
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.UserRepository
import io.devlight.datepicker.R
import io.devlight.datepicker.base.BaseDatePickerViewModel
import io.devlight.model.TimeSlotModel
import io.devlight.model.appointment.AppointmentDateModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * All collaborators come through the constructor, and the base class gets the context and
 * connectivity source it reacts to in onNetworkConnectivityStatusChanged.
 */
class DoctorDatePickerViewModel

(
        private val context: Context,
        @Tag(tag = "DATE_FORMAT_LLLL_YYYY") private val selectedDayDateFormatter: SimpleDateFormat,
        private val userRepository: UserRepository,
        private val doctorRepository: DoctorRepository,
        private val appointmentRepository: DoctorAppointmentRepository,
        private val doctorClinicServiceModelMapper: ClinicServiceModelMapper,
        connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseDatePickerViewModel<DoctorDatePickerLaunchRequest>(context, connectivityInfoLiveData) {

    // Restored from saved state with -1 or false defaults. The ids are passed unchanged to
    // doctorRepository.getDoctorTimeSlots.
    private val doctorId by instanceState(-1L, "EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_DOCTOR_ID")
    private val clinicId by instanceState(-1L, "EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_CLINIC_ID")
    private val isClinicIntegrated by instanceState(false, "EXTRA_KEY_APPOINTMENT_DATE_IS_CLINIC_INTEGRATED")

    //set optional time which will be selected when screen is opened
    private val innerSelectedUtcDayDateLiveData: LiveData<Date> by instanceStateLiveData(
            getUtcDayDate(Date().fromLocalToUtc()),
            "EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_DATE"
    )

    // Turns the stored day into UTC midnight with the flag false. hasDateAndHourSelectedLiveData
    // only checks this for null.
    val selectedUtcDayDateLiveData =
            Transformations.map(innerSelectedUtcDayDateLiveData) { date ->
                val calendar = UtcCalendar.getInstance()
                calendar.time = date
                calendar.clearTime()
                AppointmentDateModel(calendar.time, false)
            }

    // distinctUntilChanged means the formatter runs only when the stored day actually differs from
    // the last one.
    val selectedDayDateFormattedLiveData =
            Transformations.distinctUntilChanged(innerSelectedUtcDayDateLiveData)
                    .map { date ->
                        selectedDayDateFormatter.format(date)
                    }

    //null makes, that no time is selected by default
    val selectedTimeSlotLiveData: LiveData<TimeSlotModel?> by instanceStateLiveData<TimeSlotModel?>(
            null,
            "EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_HOUR"
    )
    // Starts with a default model, so getDoctorTimeSlotsInternal can read an id before the user
    // picks a service.
    val serviceLiveData: MutableLiveData<DoctorClinicServiceModel> by instanceStateLiveData(
            DoctorClinicServiceModel(),
            "EXTRA_KEY_APPOINTMENT_CREATE_DATE_PICKER_SERVICE"
    )
    val doctorClinicServicesTimeSlotListLiveData by instanceStateLiveData<ArrayList<DoctorClinicServiceModel>>(ArrayList())

    // Raw appointment timestamps in milliseconds, exactly as the repository returns them.
    private val innerAppointmentDateListLiveData by instanceStateLiveData<ArrayList<Long>>(ArrayList())

    // Normalizes each timestamp to UTC midnight, and null becomes an empty list. For example,
    // 14:30 UTC on a day becomes 00:00 UTC of that day.
    private val innerAppointmentDayDateListLiveData =
            innerAppointmentDateListLiveData.map { dates ->
                val calendar = UtcCalendar.getInstance().clearTime()
                dates?.map { date ->
                    calendar.timeInMillis = date
                    calendar.clearTime()
                    calendar.timeInMillis
                } ?: emptyList()
            }

    // Builds the day strip shown to the user. Each day is marked when a normalized appointment
    // falls on it. setSelectedUtcDayDate accepts only days from this list.
    val appointmentDayDateListLiveData =
            innerAppointmentDayDateListLiveData.map { dates ->
                val calendar = UtcCalendar.getInstance().clearTime()
                val oftenDates = ArrayList<AppointmentDateModel>()
                // Ten entries: today at UTC midnight first, then each following day, ending nine
                // days after today.
                repeat(10) {
                    oftenDates.add(AppointmentDateModel(calendar.time, dates.contains(calendar.timeInMillis)))
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }
                oftenDates
            }

    // Recomputes whenever the day, the service, the appointment dates or the fetched service list
    // changes, so any source can arrive first.
    val appointmentTimeSlotListLiveData: LiveData<List<TimeSlotModel>> = object : MediatorLiveData<List<TimeSlotModel>>() {
        init {
            value = ArrayList()
            addSource(innerSelectedUtcDayDateLiveData) { invalidate() }
            addSource(serviceLiveData) { invalidate() }
            addSource(innerAppointmentDateListLiveData) { invalidate() }
            addSource(doctorClinicServicesTimeSlotListLiveData) { invalidate() }
        }

        fun invalidate() {
            // This uses the raw timestamps, not the day-normalized ones, so a slot is flagged only
            // when an appointment's exact millisecond value equals the slot start.
            val appointmentsDates = innerAppointmentDateListLiveData.value ?: ArrayList()

            // Picks the fetched service whose id matches the selected one. If there is none, no
            // slots are added and the value becomes an empty list.
            val current = doctorClinicServicesTimeSlotListLiveData.value
                    ?.find { it.id == serviceLiveData.value?.id }

            val timeSlots = ArrayList<TimeSlotModel>()
            // One calendar set to the selected day's UTC midnight is reused for every slot. Each
            // slot overwrites the hour and minute, while seconds and milliseconds stay cleared.
            val doctorServiceCalendar = UtcCalendar.getInstance()
                    .apply {
                        time = innerSelectedUtcDayDateLiveData.value ?: Date().fromLocalToUtc()
                        clearTime()
                    }

            current?.timeSlots?.forEach { timeSlot ->

                // startHour holds the hour and the minute separated by non-digit characters
                timeSlot.startHour.split("\\D+".toRegex()).take(2)
                        .forEachIndexed { index, value ->
                            value.toIntOrNull()?.let {
                                // The first number is the hour and the second the minute, for
                                // example "09:30" gives HOUR_OF_DAY 9 and MINUTE 30. Parts that
                                // are not numbers are skipped by toIntOrNull.
                                val calendarHour = if (index == 0) Calendar.HOUR_OF_DAY else Calendar.MINUTE
                                doctorServiceCalendar[calendarHour] = it
                            }
                        }

                val hasPersonalAppointmentOnDate = appointmentsDates.contains(doctorServiceCalendar.timeInMillis)
                // The slot is copied, so the models held in the fetched service list keep their
                // own flag.
                timeSlots.add(timeSlot.copy().apply {
                    this.hasPersonalAppointmentOnDate = hasPersonalAppointmentOnDate
                })
            }
            value = timeSlots
        }
    }


    // True only when a day exists and a slot whose id is not -1 is chosen. The value is assigned
    // only on a change, so observers are not notified twice with the same result.
    val hasDateAndHourSelectedLiveData =
            mediatorLiveData<Boolean> {
                fun invalidate() {
                    val hasDateAndHour = selectedUtcDayDateLiveData.value != null &&
                            selectedTimeSlotLiveData.value?.takeIf { it.id != -1L } != null
                    if (value != hasDateAndHour) {
                        value = hasDateAndHour
                    }
                }

                addSource(selectedUtcDayDateLiveData) { invalidate() }
                addSource(selectedTimeSlotLiveData) { invalidate() }
                invalidate()
            }

    // Re-evaluates the empty-state text each time the slot list is rebuilt.
    init {
        emptyViewTextAndDrawableLiveData
                .addSource(appointmentTimeSlotListLiveData) {
                    invalidateErrorText()
                }
    }

    // Falls back to the current moment converted to UTC when no day is stored.
    fun getSelectedUtcDayDate() =
            getUtcDayDate(
                    innerSelectedUtcDayDateLiveData.value
                            ?: Date().fromLocalToUtc()
            )

    // Marking the change as user-made makes the next fetch clear the old slot list and the old
    // selection. Days outside the ten-day strip are ignored.
    fun setSelectedUtcDayDate(date: Date) {
        isDateChangedByUserAction = true
        val calendar = UtcCalendar.getInstance()
        calendar.time = date
        calendar.clearTime()
        val utcDayDate = calendar.time
        val contains = appointmentDayDateListLiveData.value?.any { it.date.time == utcDayDate.time }
        if (contains.isTrue()) {
            if (utcDayDate != innerSelectedUtcDayDateLiveData.value) {
                innerSelectedUtcDayDateLiveData.value(utcDayDate)
            }
        }
    }

    // A copy is stored, so later changes to the caller's object do not reach the saved selection.
    fun setSelectedHour(timeSlot: TimeSlotModel) {
        selectedTimeSlotLiveData.value(timeSlot.copy())
    }


    // Appointment dates are loaded only once, and only for a logged-in user with tokens. A guest
    // gets an empty list. Slots for the stored day are then fetched without clearing the current
    // selection, and the LiveData is written on the main dispatcher.
    fun refreshTimeSlotsForDate() {
        launchRequest(launchRequest = DoctorDatePickerLaunchRequest) {
            if (!isAppointmentDateInitialized) {
                val serverDates = ArrayList(if (userRepository.isLoggedIn() && userRepository.hasTokenAndRefreshToken())
                    appointmentRepository.getAppointmentsDates()
                else emptyList())

                withContext(Dispatchers.Main) {
                    this@DoctorDatePickerViewModel.innerAppointmentDateListLiveData.value(serverDates)
                    isAppointmentDateInitialized = true
                }
            }

            getDoctorTimeSlotsInternal(getSelectedUtcDayDate(), false)
                    .let {
                        withContext(Dispatchers.Main) {
                            doctorClinicServicesTimeSlotListLiveData.value(it)
                        }
                    }
        }
    }

    // With clearData, the list and the selection are emptied first through postValue. On failure
    // the previous selection is posted back and the exception is rethrown, while the list stays
    // empty.
    private suspend fun getDoctorTimeSlotsInternal(
            date: Date,
            clearData: Boolean = true): ArrayList<DoctorClinicServiceModel> {
        val current = selectedTimeSlotLiveData.value
        if (clearData) {
            doctorClinicServicesTimeSlotListLiveData.postValue(ArrayList())
            selectedTimeSlotLiveData.postValue(null)
        }
        val serviceId = serviceLiveData.value!!.id
        return try {
            doctorRepository.getDoctorTimeSlots(doctorId, clinicId, serviceId, date)
                    .let { timeSlots ->
                        ArrayList(doctorClinicServiceModelMapper.mapFrom(timeSlots))
                    }
        } catch (e: Exception) {
            if (clearData) {
                selectedTimeSlotLiveData.postValue(current)
            }
            throw e
        }
    }

    // Hands doctorClinicServicesTimeSlotListLiveData to launchRequest together with the request.
    // Clearing happens only after a day change made by the user.
    private fun getDoctorTimeSlots(date: Date) {
        launchRequest(doctorClinicServicesTimeSlotListLiveData, DoctorDatePickerLaunchRequest) {
            getDoctorTimeSlotsInternal(date, isDateChangedByUserAction)
        }
    }

    // Integrated clinics show their own availability title, and other clinics keep the base title.
    override fun getHourTextTitle(): String =
            if (isClinicIntegrated) {
                context.getString(R.string.appointment_doctor_available_time)
            } else {
                super.getHourTextTitle()
            }

    // Appointment dates are reloaded on every restore and the initialized flag is set. The
    // hasActiveObservers check keeps a second day observer from being attached. A restored day
    // earlier than today is moved to today before the observer starts fetching slots.
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        launchRequest(innerAppointmentDateListLiveData) {
            ArrayList(if (userRepository.isLoggedIn() && userRepository.hasTokenAndRefreshToken())
                appointmentRepository.getAppointmentsDates()
            else
                emptyList())
                    .also { isAppointmentDateInitialized = true }
        }

        if (!innerSelectedUtcDayDateLiveData.hasActiveObservers()) {
            if (innerSelectedUtcDayDateLiveData.value?.isEarlierThanDay() == true) {
                innerSelectedUtcDayDateLiveData.value(getUtcDayDate(Date().fromLocalToUtc()))
            }

            innerSelectedUtcDayDateLiveData.observeDisposingIfNotActive { date ->
                date?.let { getDoctorTimeSlots(it) }
            }
        }
    }

    // Set by restoreState and by refreshTimeSlotsForDate. Once it is true, refreshTimeSlotsForDate
    // skips reloading the appointment dates.
    internal var isAppointmentDateInitialized = false
    private var isDateChangedByUserAction = false

    // The first loss is recorded, and later losses are ignored. The next availability clears the
    // flag and runs one refresh. Availability without a recorded loss does nothing.
    private var isNetworkLostRegistered = false
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        if (!isNetworkAvailable && !isNetworkLostRegistered) {
            isNetworkLostRegistered = true
            return
        }
        if (isNetworkAvailable && isNetworkLostRegistered) {
            isNetworkLostRegistered = false
            refreshTimeSlotsForDate()
        }
    }
}
