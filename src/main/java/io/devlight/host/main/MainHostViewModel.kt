/*
 * Loads doctor, laboratory, medicament, pharmacy cart and city data through repositories and
 * mappers, and hands each result back through callbacks on the main thread. Each loader runs
 * inside launchRequest with its own job tag, calls onFailure on any non-cancellation exception and
 * then rethrows it. Doctor details also refresh the user's appointment dates, which are kept in
 * two instance-state lists: exact timestamps and the same timestamps cut to their UTC day. Time
 * slots that match one of those appointments on the current UTC day are then marked. A flag, reset
 * by a one-minute ticker, decides when the dates are fetched again.
 */
package io.devlight.host.main

import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.laboratory.LaboratoryModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentCartModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.data.repository.MedicamentCartRepository
import io.devlight.data.repository.MedicamentRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.model.TimeSlotModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.medicament.MedicamentCartModel
import io.devlight.model.medicament.MedicamentModel
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The three handler delegates are implemented by Kotlin delegation, so their interface members are
 * exposed on this view model, while the connectivity live data goes only to BaseViewModel.
 */
class MainHostViewModel
(
    private val userRepository: UserRepository,
    private val doctorRepository: DoctorRepository,
    private val appointmentRepository: DoctorAppointmentRepository,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    val cityRepository: CityRepository,
    val cityModelMapper: CityModelMapper,
    val laboratoryRepository: LaboratoryRepository,
    val laboratoryModelMapper: LaboratoryModelMapper,
    val medicamentRepository: MedicamentRepository,
    val medicamentModelMapper: MedicamentModelMapper,
    val medicamentCartRepository: MedicamentCartRepository,
    val cartModelMapper: MedicamentCartModelMapper,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DefaultLaunchRequest>(connectivityLiveData),
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate,
    FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate {

    // One tag per kind of request, so the five loaders never share a tag passed to launchRequest.
    companion object {
        private const val replaceableCityJobTag = "replaceableCityJobTag"
        private const val replaceableDoctorDetailJobTag = "replaceableDoctorDetailJobTag"
        private const val replaceableLaboratoryDetailsJobTag = "replaceableLaboratoryDetailsJobTag"
        private const val replaceableMedicamentDetailsJobTag = "replaceableMedicamentDetailsJobTag"
        private const val replaceableMedicamentCartJobTag = "replaceableMedicamentCartJobTag"
    }

    // Exact appointment timestamps in milliseconds as returned by appointmentRepository;
    // configurePersonalAppointmentDateHours compares slot times against these.
    private val innerAppointmentDateListLiveData by instanceStateLiveData<ArrayList<Long>>(
        ArrayList()
    )
    // The same timestamps cut to the start of their UTC day; getDoctorDetails checks this list to
    // see whether any appointment falls on today before touching slots.
    private val innerAppointmentDayDateListLiveData by
                                                     instanceStateLiveData<ArrayList<Long>>(ArrayList())

    // True means the cached appointment dates must be fetched again on the next doctor request.
    private var invalidateAppointmentDates = true
        set(value) {
            // Ignoring unchanged values means repeated false assignments do not start extra
            // tickers.
            if (field == value)
                return

            field = value
            // Only the switch from true to false schedules the reset, so a single ticker is
            // pending at a time.
            if (value.not()) {
                // Mark the cached dates stale again after one minute
                ticker(initialDelayMillis = TimeUnit.MINUTES.toMillis(1), tickCount = 1) {
                    invalidateAppointmentDates = true
                }
            }
        }

    // onStart runs synchronously before the request is launched, so the caller can show progress
    // even if the launch is later cancelled.
    fun getDoctorDetails(doctorId: Long,
                         onStart: () -> Unit = {},
                         onSuccess: (DoctorDetailModel) -> Unit,
                         onFailure: () -> Unit = {}) {
            onStart()
            launchRequest(replaceableJobTag = replaceableDoctorDetailJobTag) {
                // Today's date in UTC is used both as the repository query day and as the day that
                // appointments and slots are matched against.
                val utcDay = Date().fromLocalToUtc().getUtcDayDate()

                @Suppress("TooGenericExceptionCaught")
                try {
                    // The dates are refreshed before the doctor is loaded, so the day lists read
                    // below reflect this call's fetch.
                    updateAppointmentDatesIfNeeded()

                    val doctorDetailEntity = doctorRepository.getDoctor(doctorId, utcDay)
                    val viewModel = doctorDetailModelMapper.mapFrom(doctorDetailEntity)

                    // If no appointment falls on today, the slots are left as mapped and no
                    // per-slot parsing is done.
                    val days = innerAppointmentDayDateListLiveData.value
                                   ?.filter { utcDay.isSameDay(Date(it)) } ?: emptyList()
                    if (days.isNotEmpty()) {
                        viewModel.clinics
                            .flatMap { it.services }
                            .flatMap { it.timeSlots }
                            .configurePersonalAppointmentDateHours(utcDay)
                    }

                    // The mapped model is also the result of the launched block, after onSuccess
                    // has run on the main thread.
                    withContext(Dispatchers.Main) { onSuccess(viewModel) }
                    viewModel
                } catch (e: Exception) {
                    // Cancellation is rethrown without onFailure, so a request that is replaced or
                    // abandoned is not reported as a failure.
                    if (e is CancellationException) throw e
                    onFailure()
                    throw e
                }
            }
    }

    fun getLaboratoryDetails(cityId: Long, laboratoryId: Long,
                             onSuccess: (LaboratoryModel, CityModel) -> Unit,
                             onFailure: () -> Unit = {}) {
            launchRequest(replaceableJobTag = replaceableLaboratoryDetailsJobTag) {
                @Suppress("TooGenericExceptionCaught")
                try {
                    // The city is loaded before the laboratory, so a missing city fails with its
                    // own checkNotNull message and the laboratory is never requested.
                    val cityModel = cityModelMapper.mapFrom(checkNotNull(cityRepository.get(cityId, null)) { "No city $cityId" })
                    val laboratoryModel = laboratoryModelMapper.mapFrom(checkNotNull(laboratoryRepository.loadLaboratory(cityId, laboratoryId)) { "No laboratory $laboratoryId" })

                    withContext(Dispatchers.Main) { onSuccess(laboratoryModel, cityModel) }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    onFailure()
                    throw e
                }
            }
    }

    fun getMedicamentDetails(medicamentId: Long, cityId: Long,
                             onSuccess: (MedicamentModel, CityModel) -> Unit,
                             onFailure: () -> Unit = {}) {
            launchRequest(replaceableJobTag = replaceableMedicamentDetailsJobTag) {
                @Suppress("TooGenericExceptionCaught")
                try {
                    // The order here is the reverse of getLaboratoryDetails: a missing medicament
                    // fails before any city lookup.
                    val medicamentModel = medicamentModelMapper.mapFrom(checkNotNull(medicamentRepository.getMedicament(medicamentId, cityId)) { "No medicament $medicamentId" })
                    val cityModel = cityModelMapper.mapFrom(checkNotNull(cityRepository.get(cityId, null)) { "No city $cityId" })

                    withContext(Dispatchers.Main) { onSuccess(medicamentModel, cityModel) }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    onFailure()
                    throw e
                }
            }
    }

    // Both the city and the cart must exist; either null makes checkNotNull throw
    // IllegalStateException, which reaches onFailure and is rethrown.
    fun getAndReplacePharmacyMedicamentCart(cartId: Long, cityId: Long, onSuccess: (MedicamentCartModel, CityModel) -> Unit, onFailure: () -> Unit = {}) {
        launchRequest(replaceableJobTag = replaceableMedicamentCartJobTag) {
            @Suppress("TooGenericExceptionCaught")
            try {
                val cityModel = cityModelMapper.mapFrom(checkNotNull(cityRepository.get(cityId, null)) { "No city $cityId" })
                val cartModel = cartModelMapper.mapFrom(checkNotNull(medicamentCartRepository.getCart(cityId, cartId)) { "No cart $cartId" })

                withContext(Dispatchers.Main) { onSuccess(cartModel, cityModel) }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                onFailure()
                throw e
            }
        }
    }

    fun getCity(cityId: Long,
                type: CityType,
                onSuccess: (CityModel) -> Unit,
                onFailure: () -> Unit = {}) {
            launchRequest(replaceableJobTag = replaceableCityJobTag) {
                @Suppress("TooGenericExceptionCaught")
                try {
                    // Unlike the other loaders, which pass null, this one passes the type's key as
                    // the second lookup argument.
                    val cityEntity = cityRepository.get(cityId, type.key)
                    val cityViewModel = cityModelMapper.mapFrom(checkNotNull(cityEntity) { "No city $cityId" })

                    withContext(Dispatchers.Main) { onSuccess(cityViewModel) }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    onFailure()
                    throw e
                }
            }
    }

    // Skips the fetch only when the flag says the cache is fresh and the list is non-empty, so an
    // empty list is always fetched again.
    private suspend fun updateAppointmentDatesIfNeeded() {
        if (invalidateAppointmentDates.not() && innerAppointmentDateListLiveData.value.orEmpty().isNotEmpty()) {
            return
        }

        // Only a logged-in user with both tokens triggers a server call; otherwise the existing
        // list is reused and the flag stays unchanged.
        val dates = if (userRepository.isLoggedIn() && userRepository.hasTokenAndRefreshToken()) {
            val datesFromServer = appointmentRepository.getAppointmentsDates()
            // The flag drops to false only after getAppointmentsDates returns, so a thrown error
            // leaves it true and the next call retries.
            invalidateAppointmentDates = false
            ArrayList(datesFromServer)
        } else {
            innerAppointmentDateListLiveData.value ?: arrayListOf()
        }

        // A single calendar is reused for every date in the map below, its time being overwritten
        // on each step.
        val utcCalendar = UtcCalendar.getInstance()
        // Both lists are set together on the main thread, so the day list is always derived from
        // the exact list just stored.
        withContext(Dispatchers.Main) {
        innerAppointmentDateListLiveData.setValue(dates)
        // For example, an appointment at 14:30 UTC on some day becomes the millis of 00:00 UTC on
        // that same day.
        innerAppointmentDayDateListLiveData.setValue(ArrayList(dates.map {
            utcCalendar.timeInMillis = it
            utcCalendar.clearTime()
            utcCalendar.timeInMillis
        }))
        }
    }

    // Sets each slot's flag by turning its start hour text into a UTC timestamp on utcDay and
    // looking for an appointment at exactly that moment.
    private fun List<TimeSlotModel>.configurePersonalAppointmentDateHours(
        utcDay: Date
    ) {
        val personalDoctorDates = innerAppointmentDateListLiveData.value
            ?.filter { utcDay.isSameDay(Date(it)) } ?: emptyList()
        // The calendar starts at utcDay with its time cleared; each slot then overwrites the hour
        // and minute fields.
        val utcCalendar = UtcCalendar.getInstance().apply {
            timeInMillis = utcDay.time
            clearTime()
        }
        // For example, "09:30" splits on non-digit runs into "09" and "30", giving hour 9 and
        // minute 30; parts that are not numbers are skipped by toIntOrNull.
        forEach { slot ->
            slot.startHour
                .split("\\D+".toRegex())
                .take(2)
                .forEachIndexed { index, s ->
                    s.toIntOrNull()?.also {
                        utcCalendar.set(if (index == 0) Calendar.HOUR_OF_DAY else Calendar.MINUTE, it)
                    }
                }
            // A slot matches only when an appointment timestamp equals the computed millis
            // exactly, so an appointment with nonzero seconds would not mark it.
            slot.hasPersonalAppointmentOnDate = personalDoctorDates.any { date ->
                date == utcCalendar.timeInMillis
            }
        }
    }
}
