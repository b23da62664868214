package io.devlight.maintab.doctor

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.google.android.libraries.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.dependantLiveData
import io.devlight.core.platform.extension.getQuantityStringZeroCompat
import io.devlight.core.platform.extension.isSameDay
import io.devlight.core.platform.extension.mapWithPrevious
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.extension.onTodayConsumed
import io.devlight.core.platform.extension.onTomorrowConsumed
import io.devlight.core.platform.mapper.BannerModelMapper
import io.devlight.core.platform.mapper.DistrictModelMapper
import io.devlight.core.platform.mapper.MetroStationModelMapper
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.dictionary.ClinicModelMapper
import io.devlight.core.platform.mapper.dictionary.DoctorSpecialtyModelMapper
import io.devlight.core.platform.mapper.dictionary.RegionModelMapper
import io.devlight.core.platform.mapper.doctor.ClinicServiceModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorDetailModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorFilterModelMapper
import io.devlight.core.platform.mapper.doctor.DoctorModelMapper
import io.devlight.core.platform.mapper.doctor.TimeSlotModelMapper
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.data.repository.BannerRepository
import io.devlight.data.repository.DistrictRepository
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.data.repository.MetroStationRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.ClinicRepository
import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import io.devlight.data.repository.dictionary.RegionRepository
import io.devlight.data.repository.model.user.UserRepoModel
import io.devlight.location.LocationLiveData
import io.devlight.location.extensions.isEmpty
import io.devlight.location.extensions.latLng
import io.devlight.maintab.R
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.maintab.doctor.extension.latLng
import io.devlight.model.BannerModel
import io.devlight.model.clinic.sort.ClinicSortOrder
import io.devlight.model.clinic.sort.ClinicSortType
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.sort.DoctorSortType
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.SearchCityNavigable
import java.text.Collator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * View model for the doctor catalog tab. It serves a paged doctor list and a clinic map over one
 * shared DoctorFilterModel, and forwards notification and link handling to the injected delegates.
 */
class DoctorViewModel(
    private val context: Context,
    @Tag(tag = "DATE_FORMAT_DD_MMM_LIVE_DATA") private val dayMonthFormatterLiveData: LiveData<SimpleDateFormat>,
    @Tag(tag = "DATE_FORMAT_DD_MMM_YYYY_LIVE_DATA") private val dayMonthYearFormatterLiveData: LiveData<SimpleDateFormat>,
    private val cityRepository: CityRepository,
    private val regionRepository: RegionRepository,
    private val appointmentRepository: DoctorAppointmentRepository,
    private val userRepository: UserRepository,
    private val doctorRepository: DoctorRepository,
    private val bannerRepository: BannerRepository,
    private val clinicRepository: ClinicRepository,
    private val doctorSpecialtyRepository: DoctorSpecialtyRepository,
    private val districtRepository: DistrictRepository,
    private val metroStationRepository: MetroStationRepository,
    private val doctorModelMapper: DoctorModelMapper,
    private val doctorFilterModelMapper: DoctorFilterModelMapper,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    private val bannerModelMapper: BannerModelMapper,
    private val cityModelMapper: CityModelMapper,
    private val regionModelMapper: RegionModelMapper,
    private val districtModelMapper: DistrictModelMapper,
    private val doctorSpecialtyModelMapper: DoctorSpecialtyModelMapper,
    private val metroStationModelMapper: MetroStationModelMapper,
    private val clinicModelMapper: ClinicModelMapper,
    private val doctorClinicServiceModelMapper: ClinicServiceModelMapper,
    private val doctorNavigable: DoctorNavigable,
    private val searchCityNavigable: SearchCityNavigable,
    private val timeSlotModelMapper: TimeSlotModelMapper,
    loyaltyRepository: LoyaltyRepository,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DoctorLaunchRequest>(connectivityLiveData),
    FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate,
    DateSwitcherDelegate {

    private val replaceableDoctorListJobTag = "replaceableDoctorListJobTag"
    private val perPageDefault = 5

    private val initialCity by instanceStateNullable<CityModel>("EXTRA_KEY_DOCTOR_CATALOG_CITY")
    private val initialSpecialty by instanceStateNullable<DoctorSpecialtyModel>("EXTRA_KEY_DOCTOR_CATALOG_SPECIALTY")

    private val initialClinic by instanceStateNullable<ClinicModel>("EXTRA_KEY_DOCTOR_CATALOG_CLINIC")
    private val initialIsHomeVisitingDoctorFilter by instanceStateNullable<Boolean>(
        "EXTRA_KEY_DOCTOR_CATALOG_IS_HOME_VISITING_DOCTOR"
    )

    private val collator: Collator = Collator.getInstance()

    private var previousCity: CityModel? = null
    // The user's city as a model, emitted only on change. previousCity takes the previous value,
    // or the current one on the first emission, so it is never null once a city has been seen.
    private val defaultCityLiveData: LiveData<CityModel?> =
        userRepository.observeUserChange()
            .map { user: UserRepoModel -> user.city?.let { cityModelMapper.map(it) } }
            .asLiveData(Dispatchers.IO)
            .mapWithPrevious { previous: CityModel?, current: CityModel? ->
                previousCity = previous ?: current
                current
            }
            .distinctUntilChanged()

    private val innerIsInMapModeLiveData by instanceStateLiveData(false)

    val isInMapModeLiveData = innerIsInMapModeLiveData.map { it == true }

    private val doctorFilterModelLiveData by instanceStateLiveData(
        DoctorFilterModel()
    )

    private val distinctDoctorFilterModelDistinctLiveData = doctorFilterModelLiveData.distinctUntilChanged()

    private val filterSpecialtyListDistinctLiveData = doctorFilterModelLiveData
        .map { it.specialtyList }
        .distinctUntilChanged()

    private val specialtyIdListDistinctLiveData =
        filterSpecialtyListDistinctLiveData.map { list -> list?.map { it.id } }

    private val filterClinicListDistinctLiveData = doctorFilterModelLiveData
        .map { it.clinicList }
        .distinctUntilChanged()

    private val filterClinicIdListDistinctLiveData =
        filterClinicListDistinctLiveData.map { list -> list?.map { it.id } }.distinctUntilChanged()

    val isChildDoctorLiveData =
        doctorFilterModelLiveData.map { it.isChildDoctor }.distinctUntilChanged()

    val isHomeVisitingDoctorLiveData =
        doctorFilterModelLiveData.map { it.isHomeVisitingDoctor }.distinctUntilChanged()

    private val totalDoctorSearchResultCountLiveData = MutableLiveData(0)

    private val doctorListLiveData: LiveData<List<DoctorModel>> = MutableLiveData<List<DoctorModel>>(listOf())

    private val innerAppointmentDateListLiveData by instanceStateLiveData(arrayListOf<AppointmentDateModel>())

    private val innerAppointmentDayDateListLiveData by instanceStateLiveData(arrayListOf<AppointmentDateModel.Day>())

    val maxDayOffsetFromCurrent = 9

    // Start of today in UTC. The Date is mutated in place by the ticker in init, so holders of
    // this reference see the new day.
    val minDateUtc: Date =
        UtcCalendar.getInstance().apply {
            clearTime()
        }.time
    val maxDateUtc: Date =
        UtcCalendar.getInstance().apply {
            clearTime()
            // Today plus maxDayOffsetFromCurrent days at 00:00 UTC. With an offset of 9 and today
            // being the 1st, this is the 10th.
            add(Calendar.DATE, maxDayOffsetFromCurrent)
        }.time

    val dateUtcLiveData = doctorFilterModelLiveData.map { it.dateUtc }

    // Emits only after the date and both formatters have values, and only when the text changes.
    val dateFormattedLiveData = mediatorLiveData<String> {
        fun invalidateDate() {
            val dateUtc = dateUtcLiveData.value ?: return
            val dayMonthFormatter = dayMonthFormatterLiveData.value ?: return
            val dayMonthYearFormatter = dayMonthYearFormatterLiveData.value ?: return
            var result = dayMonthYearFormatter.format(dateUtc)
            // Today uses the day-month format. Tomorrow and all other days keep the day-month-year
            // format.
            dateUtc.onTodayConsumed { result = dayMonthFormatter.format(it) }
                ?.onTomorrowConsumed { result = dayMonthYearFormatter.format(it) }
            if (value != result) {
                value = result
            }
        }

        addSource(dateUtcLiveData) {
            invalidateDate()
        }

        addSource(dayMonthFormatterLiveData) {
            invalidateDate()
        }

        addSource(dayMonthYearFormatterLiveData) {
            invalidateDate()
        }
    }

    // Pair of (can step back, can step forward). The comparisons are strict, so a date equal to
    // minDateUtc gives (false, true) and one equal to maxDateUtc gives (true, false).
    val dateAvailabilityLiveData = dateUtcLiveData.map { date ->
        (date.time > minDateUtc.time) to (date.time < maxDateUtc.time)
    }

    val filterListLiveData = doctorFilterModelLiveData
        .map { it.filterListWithoutSpecialty }
        .distinctUntilChanged()

    val hasFiltersLiveData: LiveData<Boolean> =
        dependantLiveData(doctorFilterModelLiveData, defaultCityLiveData) {
            // False while the filter model has no value. Recomputed when either the filter or the
            // default city changes.
            doctorFilterModelLiveData.value?.hasFilters(defaultCityLiveData.value) == true
        }

    val cityDistinctLiveData = doctorFilterModelLiveData
        .map { it.city }
        .distinctUntilChanged()

    // Starts empty. Banners reload when the city or the set of specialty ids changes.
    val bannerListLiveData = mediatorLiveData<List<BannerModel>> {
        value = listOf()
        addSource(cityDistinctLiveData) {
            refreshBanner()
        }

        addSource(specialtyIdListDistinctLiveData) {
            refreshBanner()
        }
    }

    private val doctorSortPriorityListDistinctLiveData =
        doctorFilterModelLiveData
            .map { it.sortPriorityList }
            .distinctUntilChanged()

    private val doctorLocationLiveData = LocationLiveData(this.context)
    // Distance sorting also turns location tracking on or off. This only happens while the mapped
    // LiveData has an observer, because map runs its lambda only when active. By then
    // doctorListLocationObserver, declared below, is initialized.
    private val isDoctorDistanceSortingEnabledLiveData =
        doctorSortPriorityListDistinctLiveData.map { list ->
            val hasDistanceSorting = list.any {
                it.first == DoctorSortType.DISTANCE
            }
            if (hasDistanceSorting) {
                doctorLocationLiveData.observeForever(doctorListLocationObserver)
            } else {
                doctorLocationLiveData.removeObserver(doctorListLocationObserver)
            }
            hasDistanceSorting
        }

    private val isDoctorSortingEnabledLiveData =
        doctorSortPriorityListDistinctLiveData.map { list -> list.any() }

    // Null fixes are ignored. Each non-null location reloads the doctor list.
    private val doctorListLocationObserver = Observer<Location> { location ->
        if (location != null) {
            refreshDoctorList()
        }
    }

    // A connectivity message takes precedence. Otherwise the generic empty state is shown only
    // when the total result count is 0, and null hides the stub.
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {
            init {
                addSource(connectivityLiveData) { invalidateEmptyView() }
                addSource(totalDoctorSearchResultCountLiveData) { invalidateEmptyView() }
            }

            private fun invalidateEmptyView() {
                val connectivityInfo = connectivityLiveData.value
                val totalDoctorSearchResultCount = totalDoctorSearchResultCountLiveData.value ?: 0
                value = context.text(DoctorListEmptyViewStubFactory.getTextOrNull(connectivityInfo))?.let {
                    it to DoctorListEmptyViewStubFactory.getDrawableOrNull(connectivityInfo)
                }
                    ?: run {
                        if (totalDoctorSearchResultCount > 0) null else
                            context.text(CommonListEmptyViewStubFactory.getText()) to CommonListEmptyViewStubFactory.getDrawable()
                    }
            }
        }

    // Reacts only to connectivity. The clinic list is read at that moment, and its later changes
    // do not re-evaluate this value.
    val mapEmptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {
            init {
                addSource(connectivityLiveData) { invalidateEmptyView() }
            }

            private fun invalidateEmptyView() {
                val connectivityInfo = connectivityLiveData.value
                value = context.text(DoctorMapListEmptyViewStubFactory.getTextOrNull(connectivityInfo))?.let {
                    it to DoctorMapListEmptyViewStubFactory.getDrawableOrNull(connectivityInfo)
                }
                    ?: run {
                        if (!mapClinicListLiveData.value.isNullOrEmpty()) null else
                            context.text(DoctorMapListEmptyViewStubFactory.getText()) to DoctorMapListEmptyViewStubFactory.getDrawable()
                    }
            }
        }

    private val clinicLocationLiveData = LocationLiveData(this.context)

    private val innerMapAllCityClinicListLiveData: LiveData<List<ClinicModel>> =
        MutableLiveData<List<ClinicModel>>(listOf())

    // Recomputed from all city clinics whenever any filter input changes. A null source list gives
    // an empty list.
    private val innerMapFilteredCityClinicListLiveData = mediatorLiveData<List<ClinicModel>> {
        fun invalidateMapFilteredClinicList() {
            val allList = innerMapAllCityClinicListLiveData.value
            value = if (allList != null) {
                var list = allList.toList()

                // An empty clinic id list counts as no clinic filter, the same as null.
                filterClinicIdListDistinctLiveData.value?.takeIf { it.isNotEmpty() }?.let { clinicIdList ->
                    list = list.filter { clinicIdList.contains(it.id) }
                }

                val specialtyIdList = specialtyIdListDistinctLiveData.value
                val hasSpecialtyFilter = specialtyIdList?.isNotEmpty() == true
                // A clinic stays only if it offers every selected specialty, and its specialties
                // are narrowed to the selected ones. With filter {1, 2}, a clinic with {1, 2, 3}
                // stays as {1, 2}, and a clinic with {1} is dropped. The child and home-visit
                // checks below rely on this narrowing.
                if (specialtyIdList != null && hasSpecialtyFilter) {
                    list = list.mapNotNull { clinicModel ->
                        if (clinicModel.specialties.map { it.id }.containsAll(specialtyIdList)) {
                            clinicModel.copy(
                                specialties = clinicModel.specialties.filter { specialtyIdList.contains(it.id) }
                            )
                        } else {
                            null
                        }
                    }
                }

                // With a specialty filter every remaining specialty has to match,
                // without it a single matching specialty is enough.
                if (isChildDoctorLiveData.value == true) {
                    list = list.filter { clinicModel ->
                        if (hasSpecialtyFilter) {
                            clinicModel.specialties.all { it.isChild }
                        } else {
                            clinicModel.specialties.any { it.isChild }
                        }
                    }
                }

                if (isHomeVisitingDoctorLiveData.value == true) {
                    list = list.filter { clinicModel ->
                        if (hasSpecialtyFilter) {
                            clinicModel.specialties.all { it.isHomeVisiting }
                        } else {
                            clinicModel.specialties.any { it.isHomeVisiting }
                        }
                    }
                }

                list
            } else {
                listOf()
            }
        }

        value = listOf()
        addSource(innerMapAllCityClinicListLiveData) {
            invalidateMapFilteredClinicList()
        }

        addSource(filterClinicIdListDistinctLiveData) {
            invalidateMapFilteredClinicList()
        }

        addSource(specialtyIdListDistinctLiveData) {
            invalidateMapFilteredClinicList()
        }

        addSource(isChildDoctorLiveData) {
            invalidateMapFilteredClinicList()
        }

        addSource(isHomeVisitingDoctorLiveData) {
            invalidateMapFilteredClinicList()
        }
    }

    // Bounds that frame every filtered clinic, or null for an empty list. The southwest corner
    // moves 1000 m toward heading 135 and the northeast corner 1000 m toward heading -45, and only
    // those two points build the result. A single clinic therefore still gives a box whose corners
    // are 2 km apart, one to its southeast and one to its northwest.
    private val mapClinicLatLngBoundsLiveData = innerMapFilteredCityClinicListLiveData
        .distinctUntilChanged()
        .map {
            if (it.isEmpty()) null else {
                it.fold(LatLngBounds.Builder()) { boundsBuilder, clinicModel ->
                    boundsBuilder.include(clinicModel.latLng)
                }.build().let { latLngBounds ->
                    val builder = LatLngBounds.Builder()
                    builder.include(
                        SphericalUtil
                            .computeOffset(
                                latLngBounds.southwest,
                                1000.0, 135.0
                            )
                    )
                    builder.include(
                        SphericalUtil
                            .computeOffset(
                                latLngBounds.northeast,
                                1000.0, -45.0
                            )
                    )
                    // A build that throws, or bounds that count as empty, yield null instead of
                    // reaching the map.
                    runCatching {
                        val finalLatLngBounds = builder.build()
                        finalLatLngBounds.takeUnless {
                            it.isEmpty()
                        }
                    }.getOrNull()
                }
            }
        }

    private val clinicSortPriorityListLiveData by
    instanceStateLiveData<List<Pair<ClinicSortType, ClinicSortOrder>>>(
        listOf()
    )

    private val isClinicSortingEnabledLiveData = clinicSortPriorityListLiveData.map { it.any() }

    val mapClinicClusterItemListDistinctLiveData =
        innerMapFilteredCityClinicListLiveData.distinctUntilChanged()
            .map { list ->
                list.map { clinicModel -> ClinicClusterItem(clinicModel) }
            }

    // Each city change first emits null, then requests all clinics of that city. This happens only
    // while the trigger is observed.
    val mapClinicTriggerLiveData = mediatorLiveData<Any?> {
        addSource(cityDistinctLiveData) {
            value = null
            getAllCityClinics()
        }
    }

    // Any change to the filtered clinics or to the clinic sort resets this to false.
    private val shouldPreserveClinicPositionLiveData = mediatorLiveData<Boolean> {
        value = false
        addSource(innerMapFilteredCityClinicListLiveData) {
            value = false
        }

        addSource(clinicSortPriorityListLiveData.distinctUntilChanged()) {
            value = false
        }
    }

    // Same pattern as the doctor list: tracking clinic location is tied to a DISTANCE entry in the
    // clinic sort list.
    private val internalIsClinicDistanceSortingEnabledLiveData =
        clinicSortPriorityListLiveData.map { list ->
            val hasDistanceSorting = list.any {
                it.first == ClinicSortType.DISTANCE
            }
            if (hasDistanceSorting) {
                clinicLocationLiveData.observeForever(clinicListLocationObserver)
            } else {
                clinicLocationLiveData.removeObserver(clinicListLocationObserver)
            }
            hasDistanceSorting
        }

    val isClinicDistanceSortingEnabledLiveData =
        internalIsClinicDistanceSortingEnabledLiveData.distinctUntilChanged()

    // Only keeps the location updates running; the clinic list reacts to clinicLocationLiveData itself.
    private val clinicListLocationObserver = Observer<Location> { }

    val mapClinicListLiveData = mediatorLiveData<List<ClinicModel>> {
        fun invalidateSortedList(forceUpdate: Boolean = false) {
            // Only the first entry of the sort priority list is applied.
            val (sortType, sortOrder) =
                clinicSortPriorityListLiveData.value?.firstOrNull() ?: (null to null)
            val userLatLng = clinicLocationLiveData.value?.latLng?.takeUnless { it.isEmpty() }
            val clinicList = innerMapFilteredCityClinicListLiveData.value ?: listOf()
            // Distances are set on a copy, which is then assigned back, so currentClinicLiveData
            // receives a new instance instead of having its held one changed.
            val currentClinic = currentClinicLiveData.value?.copy()

            val sortedList = if (sortType == ClinicSortType.DISTANCE && userLatLng != null) {
                currentClinicLiveData.value = currentClinic?.also { clinic ->
                    clinic.distanceInMeters =
                        SphericalUtil.computeDistanceBetween(clinic.latLng, userLatLng).toFloat()
                }
                // Distances are written onto the clinic objects shared with
                // innerMapFilteredCityClinicListLiveData. sortedWith returns a new list and leaves
                // the source order as it is. Equal distances fall back to a locale-aware name
                // comparison.
                clinicList.forEach { clinic ->
                    clinic.distanceInMeters =
                        SphericalUtil.computeDistanceBetween(clinic.latLng, userLatLng).toFloat()
                }
                if (sortOrder == ClinicSortOrder.DESCENDING) {
                    clinicList.sortedWith { first, second ->
                        second.distanceInMeters!!.compareTo(first.distanceInMeters!!).takeIf { it != 0 }
                            ?: collator.compare(first.name, second.name)
                    }
                } else {
                    clinicList.sortedWith { first, second ->
                        first.distanceInMeters!!.compareTo(second.distanceInMeters!!).takeIf { it != 0 }
                            ?: collator.compare(first.name, second.name)
                    }
                }
            } else if (sortType == ClinicSortType.RATING) {
                // Outside distance sorting, distances are cleared on both the list and the current
                // clinic.
                currentClinicLiveData.value = currentClinic?.also { it.distanceInMeters = null }
                clinicList.forEach { it.distanceInMeters = null }
                if (sortOrder == ClinicSortOrder.DESCENDING) {
                    clinicList.sortedWith { first, second ->
                        second.rating.compareTo(first.rating).takeIf { it != 0 }
                            ?: collator.compare(first.name, second.name)
                    }
                } else {
                    clinicList.sortedWith { first, second ->
                        first.rating.compareTo(second.rating).takeIf { it != 0 }
                            ?: collator.compare(first.name, second.name)
                    }
                }
            } else {
                currentClinicLiveData.value = currentClinic?.also { it.distanceInMeters = null }
                clinicList.forEach { it.distanceInMeters = null }
                clinicList.sortedWith { first, second ->
                    second.rating.compareTo(first.rating).takeIf { it != 0 }
                        ?: collator.compare(first.name, second.name)
                }
            }

            // A forced update emits even an equal list, because distance changes made in place on
            // the same objects leave the list equal to the old one.
            if (value != sortedList || forceUpdate) {
                value = sortedList
            }
        }

        addSource(innerMapFilteredCityClinicListLiveData.distinctUntilChanged()) {
            invalidateSortedList()
        }

        addSource(clinicSortPriorityListLiveData.distinctUntilChanged()) { sortPriorityList ->
            val hasDistanceSorting = sortPriorityList.any { it.first == ClinicSortType.DISTANCE }
            // Distance sorting waits for a known location, the location source sorts the list then
            if (hasDistanceSorting && !clinicLocationLiveData.value?.latLng?.isEmpty().isFalse()) {
                return@addSource
            }
            invalidateSortedList(true)
        }

        addSource(clinicLocationLiveData) {
            invalidateSortedList(true)
        }
    }

    val shouldCloseClinicDetailsTriggerLiveData: MutableLiveData<Unit?> = object : MutableLiveData<Unit?>() {}

    var lastRequestedMapClinic by instanceState<ClinicModel?>(null)
    val currentClinicLiveData by instanceStateLiveData<ClinicModel?>(null)

    private var mapClinicClearCacheTickerJobMap: HashMap<ClinicModel, Job> = hashMapOf()
    private val mapClinicDoctorListMapLiveData =
        MutableLiveData<HashMap<ClinicModel, MutableList<DoctorModel>>>(hashMapOf())
    val mapClinicShowLoadingProgressIdsDistinctLiveData: LiveData<Set<Long>> =
        MutableLiveData<Set<Long>>(mutableSetOf())

    // Leaving map mode clears the current clinic and emits null. getOrPut stores an empty list for
    // a clinic that has no entry yet, without notifying mapClinicDoctorListMapLiveData.
    val currentMapClinicDoctorListLiveData = mediatorLiveData<Pair<ClinicModel, List<DoctorModel>>?> {
        fun invalidateCurrentMapClinicDoctorList() {
            if (isInMapModeLiveData.value.isNullOrFalse()) {
                clearCurrentClinic()
                value = null
                return
            }

            value = currentClinicLiveData.value?.let { clinic ->
                clinic to (mapClinicDoctorListMapLiveData.value
                    ?.getOrPut(clinic) { mutableListOf() } ?: mutableListOf())
            }
        }

        addSource(isInMapModeLiveData) {
            invalidateCurrentMapClinicDoctorList()
        }

        addSource(currentClinicLiveData) {
            invalidateCurrentMapClinicDoctorList()
        }

        addSource(mapClinicDoctorListMapLiveData) {
            invalidateCurrentMapClinicDoctorList()
        }

        addSource(mapClinicShowLoadingProgressIdsDistinctLiveData) {
            invalidateCurrentMapClinicDoctorList()
        }
    }

    private var currentMapClinicDoctorListPage = hashMapOf<Long, Int>()
    private var hasMapClinicDoctorListNextPage = hashMapOf<Long, Boolean?>()
    private val mapClinicLoadingErrorIds = mutableSetOf<Long>()

    private var mapClinicCachedDoctorSet = mutableSetOf<Long>()

    private val mapClinicDoctorCountLiveData: LiveData<HashMap<ClinicModel, Int>> =
        MutableLiveData<HashMap<ClinicModel, Int>>(hashMapOf())
    // Each clinic's doctor count becomes a plural string. The count is passed both as the quantity
    // and as the text argument, with zero handled by the zero-compat lookup.
    val mapClinicDoctorCountFormattedLiveData =
        mapClinicDoctorCountLiveData.map { doctorCountMap ->
            doctorCountMap.mapValues {
                val count = it.value
                context.resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_doctor, count, count.toString()
                )
            }
        }

    // In map mode the count is the number of filtered clinics. In list mode it is the total doctor
    // search result count.
    val filterSearchResultCountFormattedLiveData =
        mediatorLiveData<String> {
            fun invalidateResultCount() {
                val formatType = context.getString(R.string.format_filter_result)

                val resultCount = if (isInMapModeLiveData.value.isTrue()) {
                    innerMapFilteredCityClinicListLiveData.value?.size ?: 0
                } else {
                    totalDoctorSearchResultCountLiveData.value ?: 0
                }

                val result = String.format(
                    formatType,
                    resultCount.toString()
                )

                if (result != value) {
                    value = result
                }
            }
            addSource(isInMapModeLiveData.distinctUntilChanged()) {
                invalidateResultCount()
            }

            addSource(totalDoctorSearchResultCountLiveData.distinctUntilChanged()) {
                invalidateResultCount()
            }

            addSource(mapClinicListLiveData.distinctUntilChanged()) {
                invalidateResultCount()
            }
        }.distinctUntilChanged()

    // Reports the sorting flag of the active mode only: clinics in map mode, doctors otherwise.
    val isSortingEnabledLiveData = mediatorLiveData<Boolean> {
        fun invalidateIsSortingEnabledLiveData() {
            val result =
                isInMapModeLiveData.value.isTrue().run {
                    if (this) {
                        isClinicSortingEnabledLiveData
                    } else {
                        isDoctorSortingEnabledLiveData
                    }
                }.value.isTrue()
            if (result != value) {
                value = result
            }
        }

        addSource(isInMapModeLiveData) {
            invalidateIsSortingEnabledLiveData()
        }

        addSource(isDoctorSortingEnabledLiveData) {
            invalidateIsSortingEnabledLiveData()
        }

        addSource(isClinicSortingEnabledLiveData) {
            invalidateIsSortingEnabledLiveData()
        }
    }

    private val shouldMapClinicListScrollToStart: LiveData<Event<Unit>?> = MutableLiveData<Event<Unit>?>(null)
    private val shouldDoctorListScrollToStart: LiveData<Event<Unit>?> = MutableLiveData<Event<Unit>?>(null)

    private var invalidateAppointmentDates = true

    val isLoyaltyAvailableLiveData =
        loyaltyRepository.isLoyaltyAvailableFlow()
            .distinctUntilChanged()
            .asLiveData()

    // Checks once a minute, starting one minute in, whether the UTC day has changed.
    init {
        ticker(
            period = TimeUnit.MINUTES.toMillis(1),
            initialDelay = TimeUnit.MINUTES.toMillis(1)
        ) {
            if (minDateUtc.isSameDay()) {
                return@ticker
            }

            // Both bounds are moved in place so every holder of these Date objects sees the new
            // range. A selected date that now falls outside the range is switched to the nearer
            // bound.
            minDateUtc.time =
                UtcCalendar.getInstance().apply { clearTime() }.time.time
            maxDateUtc.time = UtcCalendar.getInstance().apply {
                clearTime()
                add(Calendar.DATE, maxDayOffsetFromCurrent)
            }.time.time

            val currentDate = getCurrentDateStamp()
            if (currentDate.time < minDateUtc.time) {
                switchToDayIfEligible(minDateUtc)
            } else if (currentDate.time > maxDateUtc.time) {
                switchToDayIfEligible(maxDateUtc)
            }
        }
    }

}
