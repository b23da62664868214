/*
 * Backs the main tab screen by turning user, city, loyalty, doctor, medicament and telemed
 * repository data into LiveData and callback-based requests. The displayed city is merged from
 * three sources by priority: an explicit user choice, a city found by location, and the saved user
 * or default city. The clinic, laboratory, pharmacy and name streams are all derived from that
 * merged city. Loyalty state combines user availability, loyalty availability and bonus count, and
 * any change to the combined flag triggers a refresh of bonuses and cards, as does network
 * recovery. Doctor detail loads first refresh cached appointment dates, then mark time slots that
 * match the user's own appointments on the current UTC day.
 */
package io.devlight.maintab

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import com.google.android.libraries.maps.model.LatLng
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.extension.mapNotNull
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.medicament.MedicamentModelMapper
import io.devlight.core.platform.resource.request.MainTabLaunchRequest
import io.devlight.core.platform.resource.request.MainTabRefreshLaunchRequest
import io.devlight.core.platform.resource.request.MainTabSearchCityByLocationLaunchRequest
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.data.repository.MedicamentRepository
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.TelemedRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.model.telemed.LogParamRepoModel
import io.devlight.data.repository.model.telemed.Object
import io.devlight.model.TimeSlotModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.medicament.MedicamentModel
import io.devlight.navigation.SearchCityNavigable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Every member of the two link-handler interfaces is delegated to the injected handlers. The
 * connectivity LiveData goes to BaseViewModel, and connectivity changes are handled in the
 * onNetworkConnectivityStatusChanged override below.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
class MainTabViewModel(
    private val userRepository: UserRepository,
    internal val cityRepository: CityRepository,
    internal val loyaltyRepository: LoyaltyRepository,
    private val doctorRepository: DoctorRepository,
    private val appointmentRepository: DoctorAppointmentRepository,
    internal val cityModelMapper: CityModelMapper,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    private val searchCityNavigable: SearchCityNavigable,
    internal val medicamentRepository: MedicamentRepository,
    internal val medicamentModelMapper: MedicamentModelMapper,
    private val pharmacyOrderRepository: PharmacyOrderRepository,
    private val telemedRepository: TelemedRepository,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<MainTabLaunchRequest>(connectivityLiveData),
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate {

    /**
     * Set when connectivity is lost and cleared on the next available report. This makes the
     * loyalty refresh run only on a lost-then-restored transition, not on every "available"
     * report.
     */
    private var isNetworkLostRegistered: Boolean = false

    /**
     * Each kind of detail request (doctor, city, medicament) passes its own tag to launchRequest,
     * so requests are grouped by kind.
     */
    private val replaceableDoctorDetailJobTag = "replaceableDoctorDetailJobTag"
    private val replaceableCityJobTag = "replaceableCityJobTag"
    private val replaceableMedicamentJobTag = "replaceableMedicamentJobTag"

    val isEnable: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Emits false when the user is null or has no city id.
     */
    val hasUserAndCityLiveData = userRepository
        .observeUserChange()
        .map { user -> user?.cityId != null }
        .asLiveData()

    /**
     * Written by setCity and by the city search screen result. Null means the user has made no
     * explicit choice, so the merged city falls back to the lower-priority sources.
     */
    private val userChosenCityIdLiveData: MutableLiveData<Long?> = MutableLiveData(null)

    /**
     * A null id switches to a constant null source, so this branch never blocks the fallback in
     * cityLiveData. A non-null id switches to a repository flow, which keeps following later
     * changes to that city.
     */
    private val userChosenCustomCityLiveData = userChosenCityIdLiveData.switchMap { id ->
        if (id == null) {
            return@switchMap MutableLiveData<CityModel?>(null)
        }
        val userChosenCity = cityRepository.getFlow(id)
            .map { it?.let(cityModelMapper::mapFrom) }
            .asLiveData()
        return@switchMap userChosenCity
    }

    /**
     * Written only by searchAndSetCityByLocation, and only when the search finds a city.
     */
    internal val locationCityIdLiveData: MutableLiveData<Long?> = MutableLiveData(null)

    internal val locationCityLiveData = locationCityIdLiveData.switchMap { id ->

        if (id == null) {
            return@switchMap MutableLiveData<CityModel?>(null)
        }

        val locationCity = cityRepository.getFlow(id)
            .map { it?.let(cityModelMapper::mapFrom) }
            .asLiveData()

        return@switchMap locationCity
    }

    /**
     * Recomputed on every user emission. It uses the user's city id, or the repository's default
     * id for unauthorized users when there is no user or no id. The blocking lookup runs on
     * Dispatchers.IO.
     */
    private val savedUserOrDefaultCityLiveData = userRepository
        .observeUserChange()
        .map { user ->
            cityRepository
                .get(user?.cityId ?: cityRepository.getDefaultUnauthorizedUserCityId(), null)
                ?.let(cityModelMapper::mapFrom)
        }
        .asLiveData(Dispatchers.IO)

    val cityLiveData: LiveData<CityModel?> = mediatorLiveData<CityModel?> {

        // the user choice has priority over the location city, which has priority over
        // the saved user or default city
        fun invalidateTargetCity() {
            // The trailing return means that when all three sources are null, the previous city is
            // kept instead of publishing null. Example: the location city is A and there is no
            // choice, so A is shown; after the user picks B, B wins because it comes first in the
            // chain.
            value = userChosenCustomCityLiveData.value
                ?: locationCityLiveData.value
                ?: savedUserOrDefaultCityLiveData.value
                ?: return
        }

        // will be invoked if user changes his choiche
        addSource(userChosenCustomCityLiveData) {
            invalidateTargetCity()
        }

        // will be invoked if location city will be changed
        addSource(locationCityLiveData) {
            invalidateTargetCity()
        }

        // will be invoked if saved user or default city will be changed
        addSource(savedUserOrDefaultCityLiveData) {
            invalidateTargetCity()
        }
    }

    /**
     * True only when the local cache has the current city under the clinic type key; a null city
     * gives false. The check runs on IO, and the laboratory and pharmacy flags below follow the
     * same pattern with their own keys.
     */
    val isClinicCityLiveData: LiveData<Boolean> =
        cityLiveData
            .asFlow()
            .map { city -> city != null && cityRepository.getLocal(city.id, CityType.CLINIC.key) != null }
            .asLiveData(Dispatchers.IO)

    val isLaboratoryCityLiveData: LiveData<Boolean> =
        cityLiveData
            .asFlow()
            .map { city -> city != null && cityRepository.getLocal(city.id, CityType.LABORATORY.key) != null }
            .asLiveData(Dispatchers.IO)

    val isPharmacyCityLiveData: LiveData<Boolean> =
        cityLiveData
            .asFlow()
            .map { city -> city != null && cityRepository.getLocal(city.id, CityType.PHARMACY.key) != null }
            .asLiveData(Dispatchers.IO)

    /**
     * Null cities are dropped. distinctUntilChanged then suppresses repeats, so switching between
     * two cities with the same name emits nothing.
     */
    val cityNameLiveData = cityLiveData
        .mapNotNull {
            it.name
        }
        .distinctUntilChanged()

    //appointment
    private val innerAppointmentDateListLiveData: MutableLiveData<ArrayList<Long>> by instanceStateLiveData(ArrayList<Long>())
    /**
     * The list above holds exact appointment timestamps, while this one holds the same entries
     * truncated to the start of their UTC day. Both are written together in
     * updateAppointmentDatesIfNeeded.
     */
    private val innerAppointmentDayDateListLiveData: MutableLiveData<ArrayList<Long>> by instanceStateLiveData(ArrayList<Long>())

    /**
     * True means the next doctor detail load fetches appointment dates remotely. Setting it to
     * false starts a one-shot, one-minute ticker that sets it back to true, so remote refetches
     * happen at most about once a minute. The early return on an equal value stops repeated false
     * writes from starting extra tickers.
     */
    private var invalidateAppointmentDates: Boolean = true
        set(value) {
            if (field == value) {
                return
            }

            field = value

            // reset invalidation if needed in 1 minute
            if (!field) {
                ticker(
                    initialDelayMillis = TimeUnit.MINUTES.toMillis(1),
                    tickCount = 1L
                ) {
                    invalidateAppointmentDates = true
                }
            }
        }

    private val isUserAvailableLiveData = userRepository.observeIsUserAvailable().asLiveData()

    //loyalty
    private val availableBonusLiveData = loyaltyRepository
        .observeBonuses()
        .map { it?.availableBonus ?: 0 }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * Exposed directly and also combined into the two loyalty mediators below.
     */
    val isLoyaltyAvailableLiveData = loyaltyRepository
        .isLoyaltyAvailableFlow
        .asLiveData()

    // is both loyalty & user are available
    private val isLoyaltyProgramAvailableForUserLiveData: LiveData<Boolean> = mediatorLiveData<Boolean> {
        // Uses isTrue on both current values and assigns only when the result changes. Without
        // that check, equal repeated values would re-trigger the refresh observer registered in
        // init.
        val invalidate = {
            val newValue = isLoyaltyAvailableLiveData.value.isTrue()
                && isUserAvailableLiveData.value.isTrue()

            if (value != newValue) {
                value = newValue
            }
        }

        addSource(isUserAvailableLiveData) {
            invalidate()
        }

        addSource(isLoyaltyAvailableLiveData) {
            invalidate()
        }

        // Runs once at creation, so the mediator has a value before either source emits.
        invalidate()
    }

    //refresh funcs
    val loyaltyButtonRefreshLiveData: LiveData<Triple<@ParameterName("isUserAvailable") Boolean, @ParameterName("isLoyaltyAvailable") Boolean, @ParameterName("bonuses") Int>> =
        mediatorLiveData {
            // Missing values default to false, false and 0. Triple equality decides whether to
            // publish: for example, bonuses changing from 0 to 120 publishes (true, true, 120),
            // while an identical triple is skipped.
            val invalidate = {
                val newValue = Triple(
                    isUserAvailableLiveData.value ?: false,
                    isLoyaltyAvailableLiveData.value ?: false,
                    availableBonusLiveData.value ?: 0
                )

                if (newValue != value) {
                    value = newValue
                }
            }

            this.addSource(isUserAvailableLiveData) {
                invalidate()
            }

            this.addSource(isLoyaltyAvailableLiveData) {
                invalidate()
            }

            this.addSource(availableBonusLiveData) {
                invalidate()
            }

            invalidate()
        }

    init {
        // Registers an observer so the mediator is active and keeps collecting its three city
        // sources even before any screen observes it.
        cityLiveData.observeDisposing()

        refreshLoyaltyAvailability()

        // refresh data on loyalty availability change
        isLoyaltyProgramAvailableForUserLiveData
            .observeDisposing {
                // Fires on every change of the combined flag, including its first value, so
                // bonuses and cards match the current availability.
                refreshBonusesAndCardList()
            }
    }

    /**
     * Wraps the error details in a LogParamRepoModel with a fixed platform value and sends it
     * through telemedRepository inside launchRequest.
     */
    fun logError(message: String, time: Long, type: String, stack: String?, objectVal: Object?) {
        this.launchRequest {
            val logParamRepoModel = LogParamRepoModel(
                message = message,
                objectX = objectVal,
                platform = 1,
                stack = stack,
                time = time,
                type = type
            )
            telemedRepository.logError(logParamRepoModel)
        }
    }

    /**
     * Only the id is taken from the given model. The displayed city is then reloaded through the
     * repository flow and, as the top-priority source, replaces the location and default cities.
     */
    fun setCity(city: CityModel) {
        val cityLiveDataValue = cityLiveData.value

        // nothing to change if this city is already selected
        if (cityLiveDataValue != null
            && city.id == cityLiveDataValue.id
        ) {
            return
        }

        userChosenCityIdLiveData.value = city.id
    }

    fun hasPendingPharmacyOrderCreateData(): Boolean {
        return pharmacyOrderRepository.hasPendingPharmacyOrderCreateData()
    }

    /**
     * These first-open flag getters and setters pass straight through to userRepository storage.
     */
    fun isFirstOpenOnlineConsultation(): Boolean {
        return userRepository.isFirstOpenOnlineConsultation()
    }

    fun setIsFirstOpenOnlineConsultation(value: Boolean) {
        userRepository.saveIsFirstOpenOnlineConsultation(value)
    }

    fun isFirstOpenSlotConsultation(): Boolean {
        return userRepository.isFirstOpenSlotConsultation()
    }

    fun setIsFirstOpenSlotConsultation(value: Boolean) {
        userRepository.saveIsFirstOpenSlotConsultation(value)
    }

    fun isFirstOpenDezhConsultation(): Boolean {
        return userRepository.isFirstOpenDezhConsultation()
    }

    fun setIsFirstOpenDezhConsultation(value: Boolean) {
        userRepository.saveIsFirstOpenDezhConsultation(value)
    }

    /**
     * If both user and loyalty are available, bonuses and cards are fetched concurrently, and both
     * awaits finish before either is stored, so a failure in either fetch stores neither. If only
     * loyalty is available, just the card list is fetched and bonuses are cleared. Otherwise the
     * cards are emptied and bonuses cleared.
     */
    fun refreshBonusesAndCardList() {
        launchRequest(launchRequest = MainTabRefreshLaunchRequest) {
            when {
                isLoyaltyProgramAvailableForUserLiveData.value.isTrue() -> {

                    val bonusesDeferred = async { loyaltyRepository.getBonusesRemote() }
                    val cardsDeferred = async { loyaltyRepository.getCardListRemote() }

                    val bonuses = bonusesDeferred.await()
                    val cardList = cardsDeferred.await()

                    loyaltyRepository.setCardList(cardList)
                    loyaltyRepository.setBonuses(bonuses)
                }
                isLoyaltyAvailableLiveData.value.isTrue() -> {
                    loyaltyRepository.setCardList(loyaltyRepository.getCardListRemote())
                    loyaltyRepository.clearBonuses()
                }
                else -> {
                    loyaltyRepository.setCardList(listOf())
                    loyaltyRepository.clearBonuses()
                }
            }
        }
    }

    /**
     * A non-null parse result sets the chosen city id directly, without the same-city check that
     * setCity performs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        searchCityNavigable
            .parseSearchRegionResult(requestCode, resultCode, data)
            ?.let { result ->
                userChosenCityIdLiveData.value = result.first.id
            }
    }

    /**
     * Performs city search by [latLng] using [cityRepository] and applies the result, if it
     * was found
     */
    fun searchAndSetCityByLocation(
        latLng: LatLng,
        onSuccess: (hasValue: Boolean) -> Unit,
        onFailure: () -> Unit = {}
    ) {
        // Both callbacks run on the main thread. Because the location city has second priority, a
        // found city is displayed only while the user has no explicit choice. On any exception,
        // onFailure runs and the exception is rethrown to launchRequest.
        launchRequest(launchRequest = MainTabSearchCityByLocationLaunchRequest) {

            try {
                val city = cityRepository
                    .searchCityByLatLng(
                        latLng.latitude,
                        latLng.longitude
                    )
                    ?.let(cityModelMapper::mapFrom)

                withContext(Dispatchers.Main) {
                    if (city != null) {
                        locationCityIdLiveData.value = city.id
                    }
                    onSuccess(city != null)
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    onFailure()
                }

                throw ex
            }
        }
    }

    /**
     * Called once from init and again after the network comes back.
     */
    private fun refreshLoyaltyAvailability() {
        launchRequest {
            loyaltyRepository.refreshLoyaltyAvailability()
        }
    }

    fun getDoctorDetails(
        doctorId: Long,
        onStart: () -> Unit = {},
        onSuccess: (DoctorDetailModel) -> Unit,
        onFailure: () -> Unit = {}
    ) {
        // onStart is invoked from the vetoable callback, which always returns false.
        launchRequest(
            replaceableJobTag = replaceableDoctorDetailJobTag,
            replaceableJobVetoable = { _, _ -> onStart(); false }
        ) {

            // Today's local date is converted to UTC and reduced to its UTC day. It is used both
            // for the doctor request and for matching appointments.
            val utcDayDate = Date()
                .fromLocalToUtc()
                .getUtcDayDate()

            try {
                // Must run before the day list is read below, because it may refill that list.
                updateAppointmentDatesIfNeeded()

                val doctorDetail = doctorRepository
                    .getDoctor(doctorId, utcDayDate)
                    .let(doctorDetailModelMapper::mapFrom)

                //appointment
                val appointments = innerAppointmentDayDateListLiveData.value
                    ?.takeIf { it.isNotEmpty() }
                    ?.filter { utcDayDate.isSameDay(Date(it)) }
                    ?: emptyList()

                //we need to set apps only if we have personal ones
                if (appointments.isNotEmpty()) {
                    val allTimeSlots = doctorDetail
                        .clinics
                        .flatMap { clinicModel ->
                            clinicModel
                                .services
                                .flatMap {
                                    it.timeSlots
                                }
                        }

                    allTimeSlots.configurePersonalAppointmentDateHours(utcDayDate)
                }

                withContext(Dispatchers.Main) {
                    onSuccess(doctorDetail)
                }

                return@launchRequest doctorDetail
            } catch (ex: Exception) {
                // The exception is rethrown after the callback so launchRequest still sees the
                // failure.
                onFailure()

                throw ex
            }
        }
    }

    fun getMedicamentDetails(
        medicamentId: Long,
        cityId: Long,
        onSuccess: (MedicamentModel, CityModel) -> Unit,
        onFailure: () -> Unit = {}
    ) {
        launchRequest(
            replaceableJobTag = replaceableMedicamentJobTag
        ) {
            try {
                // The !! turns a missing medicament or city into a NullPointerException, which the
                // catch below reports through onFailure and rethrows.
                val medicament = medicamentRepository
                    .getMedicament(medicamentId, cityId)!!
                    .let(medicamentModelMapper::mapFrom)

                val city = cityRepository
                    .get(cityId, null)!!
                    .let(cityModelMapper::mapFrom)

                withContext(Dispatchers.Main) {
                    onSuccess(medicament, city)
                }
            } catch (ex: Exception) {
                onFailure()

                throw ex
            }
        }
    }

    fun getCity(
        cityId: Long,
        type: CityType,
        onSuccess: (CityModel) -> Unit,
        onFailure: () -> Unit = {}
    ) {
        launchRequest(
            replaceableJobTag = replaceableCityJobTag
        ) {
            try {
                // A city missing under the requested type key fails through !! and reaches
                // onFailure.
                val city = cityRepository
                    .get(cityId, type.key)!!
                    .let(cityModelMapper::mapFrom)

                withContext(Dispatchers.Main) {
                    onSuccess(city)
                }
            } catch (ex: Exception) {
                onFailure()

                throw ex
            }
        }
    }

    private suspend fun updateAppointmentDatesIfNeeded() {

        // Runs when the one-minute flag has expired or no dates are cached. If the user is logged
        // out with an empty cache, this branch runs on every call but only reuses the empty list.
        if (invalidateAppointmentDates || innerAppointmentDateListLiveData.value.isNullOrEmpty()) {

            val appointmentDates = when {

                // Only a logged-in user with both tokens fetches remotely; that fetch clears the
                // flag and starts the one-minute timer. Otherwise the cached list, or an empty
                // one, is written back.
                userRepository.isLoggedIn()
                    && userRepository.hasTokenAndRefreshToken() -> {
                    appointmentRepository
                        .getAppointmentsDates()
                        .also {
                            invalidateAppointmentDates = false
                        }
                        .toCollection(ArrayList())
                }

                else -> innerAppointmentDateListLiveData.value
                    ?: ArrayList()
            }

            // One calendar is reused for every entry. This works because the map below runs
            // sequentially, for example turning 14:30 UTC into 00:00 UTC of the same day.
            val cal = UtcCalendar.getInstance()

            withContext(Dispatchers.Main) {
            innerAppointmentDateListLiveData.setValue(appointmentDates)

            innerAppointmentDayDateListLiveData
                .setValue(
                    ArrayList(
                        appointmentDates
                            .map {
                                cal.timeInMillis = it
                                cal.clearTime()

                                return@map cal.timeInMillis
                            }
                    )
                )
            }
        }
    }

    /**
     * Compares each slot against the exact timestamps, not the day list. The slot's day, hour and
     * minute must equal an appointment instant for the slot to be flagged.
     */
    private fun List<TimeSlotModel>.configurePersonalAppointmentDateHours(utcDate: Date) {
        // appointment dates on the given day
        val appointments = innerAppointmentDateListLiveData.value
            ?.takeIf { it.isNotEmpty() }
            ?.filter { utcDate.isSameDay(Date(it)) }
            ?: emptyList()

        // configuring a timeslot entity
        // get a calendar at the start of the given day
        val c = UtcCalendar.getInstance().apply {

            this.time = utcDate
            this.clearTime()
        }

        // startHour is split on runs of non-digits and only the first two pieces are kept. For
        // example, "09:30" gives (0, 9) and (1, 30), so the calendar is set to 09:30 on utcDate's
        // day.
        forEach { model ->

            (model.startHour
                .split("\\D+".toRegex())
                .take(2)
                .mapIndexedNotNull { index, element ->

                    @Suppress("LocalVariableName")
                    val _valueOrNull = element.toIntOrNull()

                    // A non-numeric piece is dropped, but the pieces that remain keep their
                    // original index, so index still decides hour versus minute.
                    if (_valueOrNull == null) {
                        return@mapIndexedNotNull null
                    } else {
                        Pair(index, _valueOrNull)
                    }
                }
                    as? List<Pair<Int, Int>>)
                ?.let { clockPair ->
                    // the first number is the hour, the second one is the minute

                    clockPair.forEach { (index, value) ->

                        c.set(
                            if (index == 0) Calendar.HOUR_OF_DAY else Calendar.MINUTE,
                            value
                        )
                    }
                }

            // This mutates the slot models inside the doctor detail that is later passed to
            // onSuccess.
            model.hasPersonalAppointmentOnDate = appointments
                .contains(c.timeInMillis)
        }
    }

    /**
     * The first "unavailable" report only records the loss. The next "available" report clears it
     * and refreshes loyalty availability, bonuses and cards. Repeated losses, or "available"
     * reports with no prior loss, do nothing.
     */
    override fun onNetworkConnectivityStatusChanged(isNetworkAvailable: Boolean) {
        super.onNetworkConnectivityStatusChanged(isNetworkAvailable)
        if (isNetworkLostRegistered.not()
            && isNetworkAvailable.not()
        ) {
            isNetworkLostRegistered = true
        } else if (isNetworkLostRegistered
            && isNetworkAvailable
        ) {
            isNetworkLostRegistered = false
            refreshLoyaltyAvailability()
            refreshBonusesAndCardList()
        }
    }

    /**
     * Passes straight through to userRepository.
     */
    fun isTelemedTest(): Boolean = userRepository.isTelemedTest()
}
