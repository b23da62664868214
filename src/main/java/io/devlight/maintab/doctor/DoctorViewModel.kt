/*
 * Holds the state for a doctor catalog screen that can show either a paged doctor list or a map of
 * clinics. One saved DoctorFilterModel, kept in doctorFilterModelLiveData, is the single source of
 * truth: city, specialties, clinics, flags, date, sort and page are all read from it, and most
 * other LiveData here are mapped or mediated from it. In list mode, refreshDoctorList and
 * loadMoreDoctors page doctors from the repository. In map mode, getAllCityClinics loads every
 * clinic of the city, which is then filtered and sorted locally, and doctors are loaded per clinic
 * with their own page counters and caches. Deep links, notifications, activity results and
 * restoreState all write the filter, and restoreState also resolves the starting city and
 * activates the observers that have side effects.
 */
package io.devlight.maintab.doctor

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import io.devlight.core.common.extension.UtcCalendar
import io.devlight.core.common.extension.clearTime
import io.devlight.core.common.extension.fromLocalToUtc
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.getUtcDayDate
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.common.extension.utcDayDate
import io.devlight.core.kodein.Tag
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.dialog.bottomsheet.list.SupportListBottomSheetDialogFragment
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.delegate.savestate.InstanceStateProvider
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.cancelIfNeeded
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
import io.devlight.core.platform.resource.request.DoctorListAndMapDoctorDetailLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListBannerLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListServiceTimeSlotsLaunchRequest
import io.devlight.core.platform.resource.request.DoctorMapClinicDoctorListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.DoctorMapClinicDoctorListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.DoctorMapClinicRefreshLaunchRequest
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
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortOrder
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortType
import io.devlight.location.LocationLiveData
import io.devlight.location.cluster.MapClusterItem
import io.devlight.location.extensions.isEmpty
import io.devlight.location.extensions.latLng
import io.devlight.maintab.R
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.maintab.doctor.dialog.bottomsheet.ClinicSortBottomSheetDialogFragment
import io.devlight.maintab.doctor.dialog.bottomsheet.DoctorSortBottomSheetDialogFragment
import io.devlight.maintab.doctor.extension.latLng
import io.devlight.model.BannerModel
import io.devlight.model.TimeSlotModel
import io.devlight.model.clinic.sort.ClinicSortOrder
import io.devlight.model.clinic.sort.ClinicSortType
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkType
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.doctor.DoctorClinicModel
import io.devlight.model.doctor.DoctorClinicServiceModel
import io.devlight.model.doctor.DoctorDetailModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.filter.DoctorFilterModel.DoctorFilterItemModel
import io.devlight.model.doctor.filter.DoctorFilterModel.FilterType
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import io.devlight.model.fcm.typemodel.FcmNotificationDoctorCatalogSearchFilterModel
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.SearchCityNavigable
import java.text.Collator
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Besides the base view model, three handler interfaces are forwarded to the injected delegates
 * through Kotlin class delegation. DateSwitcherDelegate is implemented here directly, and every
 * date switch writes dateUtc into the filter model.
 */
class DoctorViewModel(
    internal val context: Context,
    @Tag(tag = "DATE_FORMAT_DD_MMM_LIVE_DATA") private val dayMonthFormatterLiveData: LiveData<SimpleDateFormat>,
    @Tag(tag = "DATE_FORMAT_DD_MMM_YYYY_LIVE_DATA") private val dayMonthYearFormatterLiveData: LiveData<SimpleDateFormat>,
    internal val cityRepository: CityRepository,
    private val regionRepository: RegionRepository,
    internal val appointmentRepository: DoctorAppointmentRepository,
    private val userRepository: UserRepository,
    private val doctorRepository: DoctorRepository,
    internal val bannerRepository: BannerRepository,
    private val clinicRepository: ClinicRepository,
    private val doctorSpecialtyRepository: DoctorSpecialtyRepository,
    internal val districtRepository: DistrictRepository,
    internal val metroStationRepository: MetroStationRepository,
    private val doctorModelMapper: DoctorModelMapper,
    private val doctorFilterModelMapper: DoctorFilterModelMapper,
    private val doctorDetailModelMapper: DoctorDetailModelMapper,
    internal val bannerModelMapper: BannerModelMapper,
    internal val cityModelMapper: CityModelMapper,
    private val regionModelMapper: RegionModelMapper,
    internal val districtModelMapper: DistrictModelMapper,
    private val doctorSpecialtyModelMapper: DoctorSpecialtyModelMapper,
    internal val metroStationModelMapper: MetroStationModelMapper,
    private val clinicModelMapper: ClinicModelMapper,
    private val doctorClinicServiceModelMapper: ClinicServiceModelMapper,
    private val doctorNavigable: DoctorNavigable,
    private val searchCityNavigable: SearchCityNavigable,
    internal val timeSlotModelMapper: TimeSlotModelMapper,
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

    // Shared by refreshDoctorList and loadMoreDoctors, so both requests go through launchRequest
    // under the same replaceable job tag.
    private val replaceableDoctorListJobTag = "replaceableDoctorListJobTag"
    // Page size used for the per-clinic doctor lists, and for the primary list when the filter has
    // no perPage of its own. A result with at least this many items means another page may exist.
    private val perPageDefault = 5

    // These four values are read once in restoreState, where they seed the filter, and are set
    // back to null right away. Because of that, a later state restore does not apply them again.
    private var initialCity by instanceStateNullable<CityModel?>("EXTRA_KEY_DOCTOR_CATALOG_CITY")
    private var initialSpecialty by instanceStateNullable<DoctorSpecialtyModel?>("EXTRA_KEY_DOCTOR_CATALOG_SPECIALTY")

    private var initialClinic by instanceStateNullable<ClinicModel?>("EXTRA_KEY_DOCTOR_CATALOG_CLINIC")
    private var initialIsHomeVisitingDoctorFilter by instanceStateNullable<Boolean?>(
        "EXTRA_KEY_DOCTOR_CATALOG_IS_HOME_VISITING_DOCTOR"
    )

    // Compares names in a locale-sensitive way. It breaks ties between clinics that have the same
    // distance or rating.
    private val collator: Collator = Collator.getInstance()

    // Set by the default city mapping. On the first emission it equals the current city. After
    // that it holds the city emitted before the latest one. For example, emissions A then B leave
    // previousCity = A.
    internal var previousCity: CityModel? = null
    // Runs the user-change flow on Dispatchers.IO and records previousCity as a side effect. The
    // distinctUntilChanged at the end stops repeated emissions of an equal city.
    internal val defaultCityLiveData: LiveData<CityModel?> =
        CityModelFlow(userRepository.observeUserChange(), this)
            .asLiveData(Dispatchers.IO)
            .mapWithPrevious { previous: CityModel?, current: CityModel? ->
                previousCity = previous ?: current
                current
            }
            .distinctUntilChanged()

    // Saved mode flag, where true means map mode. The public isInMapModeLiveData turns a null
    // value into false.
    internal val innerIsInMapModeLiveData by instanceStateLiveData(false)

    val isInMapModeLiveData = innerIsInMapModeLiveData.map { it == true }

    internal val doctorFilterModelLiveData by instanceStateLiveData(
        DoctorFilterModel()
    )

    // Emits only when the whole filter model differs from the previous value by equals, so writing
    // an equal copy does not cause a reload.
    internal val distinctDoctorFilterModelDistinctLiveData = doctorFilterModelLiveData.distinctUntilChanged()

    // Each projection of the filter model below is mapped first and then made distinct. Changes to
    // unrelated filter fields therefore do not reach observers of this one field.
    internal val filterSpecialtyListDistinctLiveData = doctorFilterModelLiveData
        .map { it.specialties }
        .distinctUntilChanged()

    // Gives null when the filter's specialty list is null, and an empty list when no specialty is
    // selected. This feeds the banner refresh and the local clinic filtering.
    internal val specialtyIdListDistinctLiveData =
        filterSpecialtyListDistinctLiveData.map { list -> list?.map { it.id } }

    internal val filterClinicListDistinctLiveData = doctorFilterModelLiveData
        .map { it.clinics }
        .distinctUntilChanged()

    // Clinic ids of the filter. The local map filtering reads them, and an empty list means no
    // clinic restriction.
    private val filterClinicIdListDistinctLiveData =
        filterClinicListDistinctLiveData.map { list -> list?.map { it.id } }.distinctUntilChanged()

    val isChildDoctorLiveData =
        doctorFilterModelLiveData.map { it.isChildDoctor }.distinctUntilChanged()

    val isHomeVisitingDoctorLiveData =
        doctorFilterModelLiveData.map { it.isHomeVisitingDoctor }.distinctUntilChanged()

    // Total number of matches reported by the doctor list requests. It drives the list-mode result
    // count and the empty view.
    private val totalDoctorSearchResultCountLiveData = MutableLiveData(0)

    // Declared as read-only LiveData, but it is created as MutableLiveData and written through
    // launchRequest and through the value(...) calls.
    internal val doctorListLiveData: LiveData<List<DoctorModel>> = MutableLiveData<List<DoctorModel>>(listOf())

    // Raw appointment timestamps of the signed-in user. The next field holds the same list
    // truncated to UTC midnight. The truncated list is used to check quickly whether a day has
    // appointments, and the raw list is used for the exact match against a time slot.
    private val innerAppointmentDateListLiveData by instanceStateLiveData(arrayListOf<Long>())

    private val innerAppointmentDayDateListLiveData by instanceStateLiveData(arrayListOf<Long>())

    // The selectable window covers this offset plus today. With an offset of 9, that is 10
    // consecutive days starting at UTC midnight today.
    override val maxDayOffsetFromCurrent = 9

    // Both bounds are Date objects that the minute ticker in init mutates in place. Code that
    // holds these references therefore sees the new day without getting a new object.
    override val minDateUtc: Date =
        UtcCalendar.getInstance().apply {
            clearTime()
        }.time
    override val maxDateUtc: Date =
        UtcCalendar.getInstance().apply {
            clearTime()
            add(Calendar.DATE, maxDayOffsetFromCurrent)
        }.time

    // Not made distinct, so every write to the filter model emits the date again. That includes
    // writes that change only other fields.
    override val dateUtcLiveData = doctorFilterModelLiveData.map { it.dateUtc }

    // Emits text only after all three sources (date, short formatter and long formatter) have a
    // value. Before that, invalidateDate returns early.
    override val dateFormattedLiveData = mediatorLiveData<String> {
        fun invalidateDate() {
            val dateUtc = dateUtcLiveData.value ?: return
            val dayMonthFormatter = dayMonthFormatterLiveData.value ?: return
            val dayMonthYearFormatter = dayMonthYearFormatterLiveData.value ?: return
            // The default is the day-month-year form. The onTodayConsumed block switches to the
            // day-month form. The onTomorrowConsumed block, reached through the safe call on that
            // result, writes the day-month-year form again.
            var result = dayMonthYearFormatter.format(dateUtc)
            dateUtc.onTodayConsumed { result = dayMonthFormatter.format(dateUtc) }
                ?.onTomorrowConsumed { result = dayMonthYearFormatter.format(dateUtc) }
            // The guard skips re-emitting an equal string when, for example, the formatter sources
            // emit again.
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

    // The pair is (can go back, can go forward). On the min day the first value is false. On the
    // max day the second value is false. Any date strictly between them gives true to true.
    override val dateAvailabilityLiveData = dateUtcLiveData.map { date ->
        (date.time > minDateUtc.time) to (date.time < maxDateUtc.time)
    }

    // The chips list leaves out specialty filter items. Specialties are shown through their own
    // distinct projection.
    val filterListLiveData = doctorFilterModelLiveData
        .map { model -> model.filterList.filter { it.filterType != FilterType.SPECIALTY } }
        .distinctUntilChanged()

    // Re-evaluated whenever the filter or the default city changes. Each source gets its own
    // DoctorFilterObserver, built with this mediator and the view model.
    val hasFiltersLiveData: LiveData<Boolean> =
        mediatorLiveData {
            addSource(doctorFilterModelLiveData, DoctorFilterObserver(this, this@DoctorViewModel))
            addSource(defaultCityLiveData, DoctorFilterObserver(this, this@DoctorViewModel))
        }

    val cityDistinctLiveData = doctorFilterModelLiveData
        .map { it.city }
        .distinctUntilChanged()

    // Starts as an empty list. refreshBanner writes into this same LiveData through launchRequest,
    // so the mediator is both the trigger and the result holder.
    val bannerListLiveData = mediatorLiveData<List<BannerModel>> {
        value = listOf()
        addSource(cityDistinctLiveData) {
            refreshBanner()
        }

        addSource(specialtyIdListDistinctLiveData) {
            refreshBanner()
        }
    }

    // The doctor sort priority list taken from the filter. A list that is not empty means doctor
    // sorting is active, and only the first pair's type is checked for DISTANCE below.
    private val doctorSortPriorityListDistinctLiveData =
        doctorFilterModelLiveData
            .map { it.sortPriorityList }
            .distinctUntilChanged()

    // Location source for doctor distance sorting. It gets a forever observer only while a
    // DISTANCE entry is in the doctor sort list.
    private val doctorLocationLiveData = LocationLiveData(this.context)
    // The map lambda attaches or detaches the location observer as a side effect. A map only runs
    // while it has observers, which is why restoreState observes this LiveData. The lambda reads
    // doctorListLocationObserver, declared further down, only when it runs, which happens after
    // construction.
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

    // True when any doctor sort pair is set. isSortingEnabledLiveData reads it in list mode.
    private val isDoctorSortingEnabledLiveData =
        doctorSortPriorityListDistinctLiveData.map { list -> list.any() }

    // Ignores null fixes and fixes at exactly 0.0 latitude or 0.0 longitude. A valid fix is
    // written into the filter's latitude and longitude. That write changes the filter model, so a
    // distance-sorted list that was waiting for coordinates can now be requested.
    private val doctorListLocationObserver = Observer<Location?> { location ->
        if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
            (doctorFilterModelLiveData.value ?: DoctorFilterModel()).run {

                // With no stored coordinates, startPoint is null and the first valid fix is always
                // written. For example, a move of 30 m from the stored point is ignored, while a
                // move of 80 m replaces it.
                val startPoint = if (latitude == null || longitude == null) null else LatLng(latitude!!, longitude!!)
                val endPoint = LatLng(location.latitude, location.longitude)

                // Update the filter only when the location moved by at least 50 meters
                if (startPoint == null || SphericalUtil.computeDistanceBetween
                                (startPoint, endPoint) >= 50.0)
                    doctorFilterModelLiveData.value = copy(latitude = location.latitude, longitude = location.longitude)
            }
        }
    }

    // Shows a connectivity stub whenever the factory gives text for the current connectivity
    // state. Otherwise it shows the common empty stub only when the total is 0, and null, meaning
    // no empty view, when there are results.
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {
            init {
                addSource(connectivityLiveData) { invalidateEmptyView() }
                addSource(totalDoctorSearchResultCountLiveData) { invalidateEmptyView() }
            }

            private fun invalidateEmptyView() {
                val connectivityInfo = connectivityLiveData.value
                val totalDoctorSearchResultCount = totalDoctorSearchResultCountLiveData.value ?: 0
                // context.text turns the factory's resource into a String or null. The
                // connectivity case therefore takes priority over the result-count case.
                value = context.text(DoctorListEmptyViewStubFactory.getTextOrNull(connectivityInfo))?.let {
                    it to DoctorListEmptyViewStubFactory.getDrawableOrNull(connectivityInfo)
                }
                    ?: run {
                        // Example: when the factory gives no connectivity text and the total is
                        // 12, the value is null. With a total of 0, the common empty text and
                        // drawable are shown.
                        if (totalDoctorSearchResultCount > 0) null else
                            context.text(CommonListEmptyViewStubFactory.getText()) to CommonListEmptyViewStubFactory.getDrawable()
                    }
            }
        }

    // The map variant listens only to connectivity. A change in the clinic list alone does not
    // re-evaluate it. mapClinicListLiveData.value is read at the moment connectivity emits.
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
                        // When the factory has no connectivity text, a clinic list that is not
                        // empty hides the view (null). A null or empty list shows the map empty
                        // stub.
                        if (!mapClinicListLiveData.value.isNullOrEmpty()) null else
                            context.text(DoctorMapListEmptyViewStubFactory.getText()) to DoctorMapListEmptyViewStubFactory.getDrawable()
                    }
            }
        }

    // A separate location source for the clinic map. Its value is read directly by the clinic
    // distance sort in mapClinicListLiveData.
    private val clinicLocationLiveData = LocationLiveData(this.context)

    // Holds the unfiltered clinics of the city, written only by getAllCityClinics through
    // launchRequest.
    private val innerMapAllCityClinicListLiveData: LiveData<List<ClinicModel>> =
        MutableLiveData<List<ClinicModel>>(listOf())

    // Recomputes the map's clinic list from all city clinics each time the clinic list or any of
    // the clinic id, specialty id, child or home-visiting sources changes. Filters are applied in
    // order: clinic ids, then specialties, then the two flags.
    private val innerMapFilteredCityClinicListLiveData = mediatorLiveData<List<ClinicModel>> {
        fun invalidateMapFilteredClinicList() {
            val allList = innerMapAllCityClinicListLiveData.value
            value = if (allList != null) {
                // Works on a copy. The source list is never modified, although the filters below
                // return new lists anyway.
                var list = allList.toList()

                // A null or empty clinic id list leaves every clinic in place.
                filterClinicIdListDistinctLiveData.value?.takeIf { it.isNotEmpty() }?.let { clinicIdList ->
                    list = list.filter { clinicIdList.contains(it.id) }
                }

                val specialtyIdList = specialtyIdListDistinctLiveData.value
                val hasSpecialtyFilter = specialtyIdList?.isNotEmpty() == true
                // A clinic is kept only if it offers every selected specialty, and it is copied
                // with its specialties narrowed to the selected ones. For example, with filter [3,
                // 7], a clinic with [3, 5, 7] becomes [3, 7], and a clinic with [3, 5] is dropped.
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
                    // Because of the narrowing above, "all" here checks only the selected
                    // specialties. Without a specialty filter, it is enough for any one of the
                    // clinic's specialties to be a child specialty.
                    list = list.filter { clinicModel ->
                        if (hasSpecialtyFilter) {
                            clinicModel.specialties.all { it.isChild }
                        } else {
                            clinicModel.specialties.any { it.isChild }
                        }
                    }
                }

                // Same rule as the child flag, applied to the home-visiting property of each
                // remaining specialty.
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

        // Seeded with an empty list so that readers such as the result count see 0 and not null
        // before the first load.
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

    // Gives null for an empty list. Otherwise it fits all clinic positions into bounds and then
    // builds new bounds from two offset points, both 1000 m from the original corners.
    internal val mapClinicLatLngBoundsLiveData = innerMapFilteredCityClinicListLiveData
        .distinctUntilChanged()
        .map {
            if (it.isEmpty()) null else {
                it.fold(LatLngBounds.Builder()) { boundsBuilder, clinicModel ->
                    boundsBuilder.include(clinicModel.latLng)
                }.build().let { latLngBounds ->
                    val builder = LatLngBounds.Builder()
                    // SphericalUtil headings are degrees clockwise from north. Heading 135 moves
                    // the southwest corner toward the south-east, and heading -45 moves the
                    // northeast corner toward the north-west.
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
                    // Any exception thrown by build(), and any bounds that the isEmpty extension
                    // reports as empty, turn into null. No camera bounds are emitted in those
                    // cases.
                    runCatching {
                        val finalLatLngBounds = builder.build()
                        finalLatLngBounds.takeUnless {
                            it.isEmpty()
                        }
                    }.getOrNull()
                }
            }
        }

    // Saved clinic sort priority list. Only the first pair is used, both for the server sort key
    // and for the local sort. An empty list means the default rating order.
    internal val clinicSortPriorityListLiveData by
    instanceStateLiveData<List<Pair<ClinicSortType, ClinicSortOrder>>>(
        listOf()
    )

    private val isClinicSortingEnabledLiveData = clinicSortPriorityListLiveData.map { it.any() }

    // Wraps each filtered clinic as a cluster item keyed by clinic id, so that markers can be
    // clustered on the map.
    val mapClinicClusterItemListDistinctLiveData =
        innerMapFilteredCityClinicListLiveData.distinctUntilChanged()
            .map { list ->
                list.map { clinicModel -> MapClusterItem(clinicModel.id, clinicModel.latLng, clinicModel) }
            }

    // Each city change first emits null and then reloads every clinic of that city. This runs only
    // while the trigger is observed, which restoreState arranges.
    val mapClinicTriggerLiveData = mediatorLiveData<Any?> {
        addSource(cityDistinctLiveData) {
            value = null
            getAllCityClinics()
        }
    }

    // Reset to false whenever the filtered clinics or the clinic sort change, and also in
    // invalidateDoctorListFilter. Nothing in this class sets it to true.
    internal val shouldPreserveClinicPositionLiveData = mediatorLiveData<Boolean> {
        value = false
        addSource(innerMapFilteredCityClinicListLiveData) {
            value = false
        }

        addSource(clinicSortPriorityListLiveData.distinctUntilChanged()) {
            value = false
        }
    }

    // Mirrors the doctor version. While the first sort entry is DISTANCE, the clinic location
    // source is kept running through a forever observer. Like the doctor version, it only runs
    // while observed.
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

    // The public copy is made distinct, so observers see a change only when the flag flips.
    val isClinicDistanceSortingEnabledLiveData =
        internalIsClinicDistanceSortingEnabledLiveData.distinctUntilChanged()

    // Only keeps the location updates running; the clinic list reacts to clinicLocationLiveData itself.
    private val clinicListLocationObserver = Observer<Location> { }

    // Sorts the filtered clinics locally and also writes distanceInMeters onto the clinic objects,
    // including a copy of the current clinic. Distance order needs a known location. RATING, or no
    // sort at all, orders by rating, and ties are broken by name using the collator.
    val mapClinicListLiveData = mediatorLiveData<List<ClinicModel>> {
        fun invalidateSortedList(forceUpdate: Boolean = false) {
            // When there is no sort entry, both parts are null and the final branch applies, which
            // is descending rating.
            val (sortType, sortOrder) =
                clinicSortPriorityListLiveData.value?.firstOrNull() ?: (null to null)
            // A location whose latLng the isEmpty extension reports as empty counts as unknown. In
            // that case the distance branch is skipped, and the rating fallback below is used even
            // if DISTANCE is selected.
            val userLatLng = clinicLocationLiveData.value?.latLng?.takeUnless { it.isEmpty() }
            val clinicList = innerMapFilteredCityClinicListLiveData.value ?: listOf()
            // A copy is made so that the distance written below goes on a new object. Assigning
            // that object to currentClinicLiveData then emits to the current clinic pipeline.
            val currentClinic = currentClinicLiveData.value?.copy()

            val sortedList = if (sortType == ClinicSortType.DISTANCE && userLatLng != null) {
                // Distances are in meters, measured along the great circle from the user to each
                // clinic. They are written onto the shared ClinicModel instances held by the
                // filtered list.
                currentClinicLiveData.value = currentClinic?.also { clinic ->
                    clinic.distanceInMeters =
                        SphericalUtil.computeDistanceBetween(clinic.latLng, userLatLng).toFloat()
                }
                clinicList.forEach { clinic ->
                    clinic.distanceInMeters =
                        SphericalUtil.computeDistanceBetween(clinic.latLng, userLatLng).toFloat()
                }
                // Example for ascending order: clinics at 300 m "B", 300 m "A" and 120 m "C" sort
                // as C, A, B. The collator breaks the 300 m tie by name.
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
                // Sorting that is not by distance clears any stale distances, so the distance
                // label is hidden on both the list and the current clinic.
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
                // With no sort, or an unknown sort type, the list is ordered by descending rating
                // and then by name. This is the same as RATING DESCENDING.
                currentClinicLiveData.value = currentClinic?.also { it.distanceInMeters = null }
                clinicList.forEach { it.distanceInMeters = null }
                clinicList.sortedWith { first, second ->
                    second.rating.compareTo(first.rating).takeIf { it != 0 }
                        ?: collator.compare(first.name, second.name)
                }
            }

            // Because distances are mutated on the same instances, a new sort can compare equal to
            // the current value. forceUpdate pushes the value anyway so that changed distances
            // reach observers.
            if (value != sortedList || forceUpdate) {
                value = sortedList
            }
        }

        addSource(innerMapFilteredCityClinicListLiveData.distinctUntilChanged()) {
            invalidateSortedList()
        }

        // Sort changes force an emission. However, a DISTANCE sort without a usable location
        // waits, and the location source below re-sorts once a fix arrives.
        addSource(clinicSortPriorityListLiveData.distinctUntilChanged()) { sortPriorityList ->
            val hasDistanceSorting = sortPriorityList.any { it.first == ClinicSortType.DISTANCE }
            // Distance sorting waits for a known location, the location source sorts the list then
            if (hasDistanceSorting && !clinicLocationLiveData.value?.latLng?.isEmpty().isFalse()) {
                return@addSource
            }
            invalidateSortedList(true)
        }

        // Every location update forces a re-sort, because distances change even when the order
        // stays the same.
        addSource(clinicLocationLiveData) {
            invalidateSortedList(true)
        }
    }

    // The trigger's behaviour is defined by CloseClinicDetailsTriggerLiveData. It is only exposed
    // here.
    val shouldCloseClinicDetailsTriggerLiveData: MutableLiveData<Boolean> = CloseClinicDetailsTriggerLiveData()

    // The clinic whose doctor list was requested last. invalidateDoctorListFilter reloads it when
    // no clinic is currently shown.
    var lastRequestedMapClinic by instanceState<ClinicModel?>(null)
    // The clinic whose details panel is shown. It is null when none is shown, and is cleared
    // automatically when leaving map mode.
    val currentClinicLiveData by instanceStateLiveData<ClinicModel?>(null)
    val currentlyShownClinic get() = currentClinicLiveData.value

    // Jobs keyed by clinic id. invalidateDoctorListFilter cancels them and then empties the map.
    internal var mapClinicClearCacheTickerJobMap: HashMap<Long, Job> = hashMapOf()
    // Per-clinic doctor lists keyed by the ClinicModel itself, so lookups rely on ClinicModel
    // equality. The map is mutated in place by getOrPut, which does not emit.
    internal val mapClinicDoctorListMapLiveData =
        MutableLiveData<HashMap<ClinicModel, MutableList<DoctorModel>>>(hashMapOf())
    // Ids of clinics whose doctor list is loading. A clinic in this set, or in
    // mapClinicCachedDoctorSet, is not requested again.
    val mapClinicShowLoadingProgressIdsDistinctLiveData: LiveData<MutableSet<Long>> =
        MutableLiveData<MutableSet<Long>>(mutableSetOf())

    // Emits null and clears the current clinic whenever map mode is off. In map mode it pairs the
    // current clinic with its doctor list, or emits null when there is no current clinic.
    val currentMapClinicDoctorListLiveData = mediatorLiveData<Pair<ClinicModel, List<DoctorModel>>?> {
        fun invalidateCurrentMapClinicDoctorList() {
            if (isInMapModeLiveData.value.isNullOrFalse()) {
                clearCurrentClinic()
                value = null
                return
            }

            // getOrPut inserts an empty list for a clinic that is seen for the first time. The
            // panel therefore always gets a list, even before loading finishes.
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

    // Page counters and next-page flags, keyed by clinic id. They are cleared together with the
    // clinic caches in invalidateDoctorListFilter.
    private var currentMapClinicDoctorListPage = hashMapOf<Long, Int>()
    internal var hasMapClinicDoctorListNextPage = hashMapOf<Long, Boolean?>()
    // Ids of clinics whose last doctor request failed. The initial-load path adds to this set, and
    // nothing in this class removes from it.
    internal val mapClinicLoadingErrorIds = mutableSetOf<Long>()

    // Ids of clinics whose doctors are treated as already loaded. loadClinicDoctorListIfNeeded
    // skips the request for these ids.
    internal var mapClinicCachedDoctorSet = mutableSetOf<Long>()

    // Total number of doctors per clinic id, as reported by the per-clinic request. The map is
    // updated in place and then posted again.
    internal val mapClinicDoctorCountLiveData: LiveData<HashMap<Long, Int>> =
        MutableLiveData<HashMap<Long, Int>>(hashMapOf())
    // Formats each clinic's count with the doctor plural. The ZeroCompat variant is given the
    // count twice: once to choose the plural form and once as the text argument.
    val mapClinicDoctorCountFormattedLiveData =
        mapClinicDoctorCountLiveData.map { doctorCountMap ->
            doctorCountMap.mapValues {
                val count = it.value
                context.resources.getQuantityStringZeroCompat(
                    R.plurals.plurals_doctor, count, count.toString()
                )
            }
        }

    // Fills the filter result format with the clinic count in map mode or the doctor total in list
    // mode. Duplicate strings are dropped both inside the mediator and by the outer
    // distinctUntilChanged.
    val filterSearchResultCountFormattedLiveData =
        mediatorLiveData<String> {
            fun invalidateResultCount() {
                val formatType = context.getString(R.string.format_filter_result)

                // The map count is the size of the filtered list, which has the same size as the
                // sorted list. The sorted list source is only used as the trigger for recounting.
                val resultCount = if (isInMapModeLiveData.value.isTrue()) {
                    innerMapFilteredCityClinicListLiveData.value?.size ?: 0
                } else {
                    totalDoctorSearchResultCountLiveData.value ?: 0
                }

                // Example: in map mode with 12 filtered clinics, the format receives "12". Before
                // any load, null totals count as "0".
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

    // Picks the clinic flag in map mode and the doctor flag otherwise. Both flags are added as
    // sources so that they stay active and their values are current when they are read.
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

    // Both scroll flags act as one-shot signals. scrollActiveViewToEdge writes the direction and
    // then null right after, so the flag does not stay set.
    val shouldMapClinicListScrollToStart: LiveData<Boolean?> = MutableLiveData<Boolean?>(null)
    val shouldDoctorListScrollToStart: LiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    // When true, the next request that needs appointment dates fetches them again.
    // setInvalidateAppointmentDates switches it back on one minute after each fetch.
    private var invalidateAppointmentDates = true

    // Loyalty availability taken from the repository flow, with consecutive equal values dropped
    // before conversion to LiveData.
    val isLoyaltyAvailableLiveData =
        loyaltyRepository.isLoyaltyAvailableFlow
            .distinctUntilChanged()
            .asLiveData()

    // Once a minute, starting one minute after creation, checks whether the window start is still
    // today. If it is not, both bounds are moved in place and the selected date is clamped into
    // the new window.
    init {
        ticker(
            periodicDelayMillis = TimeUnit.MINUTES.toMillis(1),
            initialDelayMillis = TimeUnit.MINUTES.toMillis(1)
        ) {
            // minDateUtc holds UTC midnight of the day the window started, so the check passes
            // until that day ends.
            if (minDateUtc.isSameDay()) {
                return@ticker
            }

            minDateUtc.time =
                UtcCalendar.getInstance().apply { clearTime() }.time.time
            maxDateUtc.time = UtcCalendar.getInstance().apply {
                clearTime()
                add(Calendar.DATE, maxDayOffsetFromCurrent)
            }.time.time

            // Example: at the UTC day change, the window moves forward by one day. A selected date
            // that is now before the new minimum is moved to the minimum. A date after the maximum
            // is moved to the maximum.
            val currentDate = currentDateStamp
            if (currentDate.time < minDateUtc.time) {
                switchToDayIfEligible(minDateUtc)
            } else if (currentDate.time > maxDateUtc.time) {
                switchToDayIfEligible(maxDateUtc)
            }
        }
    }


    // ---- from piece 3

    var isLastDoctorListFilterSuccessHasData: Boolean = false

    // The URL returned by the last successful primary doctor list request, stored as the third
    // value of getDoctorsWithUrl.
    var lastDoctorListFilterSuccessUrl: String? = null

    // Falls back to page 1 while the filter model is not set.
    val page: Int
        get() = doctorFilterModelLiveData.value?.page ?: 1

    // Reacts to a new filter. It empties the doctor list. In map mode it also drops the per-clinic
    // caches and reloads the relevant clinic's doctors. Finally it reloads the primary list unless
    // distance sorting is waiting for coordinates.
    internal fun invalidateDoctorListFilter(data: DoctorFilterModel?) {
        // Cleared even for a null filter, which returns right after this.
        doctorListLiveData.value(emptyList())

        if (data == null) return

        if (isInMapModeLiveData.value.isTrue()) {
            val shownClinic = currentlyShownClinic
            if (shownClinic != null) {
                // Jobs of clinics other than the shown one are cancelled. The map is then cleared,
                // so the shown clinic's job keeps running but is no longer tracked.
                mapClinicClearCacheTickerJobMap.filter { it.key != shownClinic.id }.forEach { (_, job) -> job.cancelIfNeeded() }
                mapClinicClearCacheTickerJobMap.clear()

                //clinic details stuff
                val tempClinicDoctorListMap = HashMap<ClinicModel, MutableList<DoctorModel>>()

                // Only the shown clinic's current doctor list survives. Every other clinic's list
                // is dropped.
                tempClinicDoctorListMap[shownClinic] = mapClinicDoctorListMapLiveData.value?.get(shownClinic)
                        ?: ArrayList()
                mapClinicDoctorListMapLiveData.value(tempClinicDoctorListMap)

                // Only the shown clinic can keep a loading marker. Markers of all other clinics
                // are removed.
                mapClinicShowLoadingProgressIdsDistinctLiveData.value(mapClinicShowLoadingProgressIdsDistinctLiveData.value?.filter { it == shownClinic.id }?.toMutableSet()
                        ?: mutableSetOf())

                mapClinicDoctorCountLiveData.value(hashMapOf())

                currentMapClinicDoctorListPage.clear()

                hasMapClinicDoctorListNextPage.clear()

                mapClinicCachedDoctorSet.clear()

                shouldPreserveClinicPositionLiveData.value = false
                clearCurrentClinic()

                // The current clinic was cleared just above. This request then takes part in
                // making it current again, and forceRefresh runs the clinic cleanup first.
                loadClinicDoctorListIfNeeded(clinic = shownClinic, showAsCurrent = true, forceRefresh = true)
            } else {
                // When no clinic is shown, all cache jobs are cancelled and every cache is
                // emptied. The last requested clinic, if any, is then reloaded in the background
                // without being made current.
                mapClinicClearCacheTickerJobMap.forEach { (_, job) -> job.cancelIfNeeded() }
                mapClinicClearCacheTickerJobMap.clear()
                mapClinicDoctorListMapLiveData.value(hashMapOf())
                mapClinicShowLoadingProgressIdsDistinctLiveData.value(mutableSetOf())
                mapClinicDoctorCountLiveData.value(hashMapOf())
                currentMapClinicDoctorListPage.clear()
                hasMapClinicDoctorListNextPage.clear()
                mapClinicCachedDoctorSet.clear()
                shouldPreserveClinicPositionLiveData.value = false
                // Passing showAsCurrent = false means the clinic is reloaded without opening its
                // panel.
                lastRequestedMapClinic?.let { loadClinicDoctorListIfNeeded(clinic = it, showAsCurrent = false, forceRefresh = true) }
            }
        }

        // A distance-sorted filter without coordinates does not request a list. The doctor
        // location observer fills in the coordinates once a fix arrives.
        if (data.hasDistanceSorting && !data.hasLatLng) return
        refreshDoctorList()
    }

    // Public entry point for reloading every clinic of the selected city.
    fun refreshMapClinics() {
        getAllCityClinics()
    }

    // ---- from piece 4

    private fun getAllCityClinics() {
        // Loads every clinic of the selected city, or of the default city, with the server-side
        // clinic sort. It then loads the city's districts and metro stations in parallel and uses
        // them to fill in missing neighbourhood and metro names.
        launchRequest(
            liveData = innerMapAllCityClinicListLiveData,
            launchRequest = DoctorMapClinicRefreshLaunchRequest,
        ) {
            val city =
                cityDistinctLiveData.value ?: defaultCityLiveData.value

            // Falls back to city id 1 when neither the selected nor the default city is known
            val hardCodedCityId = city?.id ?: 1L

            // Only the first clinic sort pair is sent. The ascending flag is true only for
            // ASCENDING, so DESCENDING and no sort both send false.
            val sortType =
                clinicSortPriorityListLiveData.value?.firstOrNull()?.first?.key
            val order =
                clinicSortPriorityListLiveData.value?.firstOrNull()?.second == ClinicSortOrder.ASCENDING

            val clinics = clinicModelMapper.mapFrom(
                clinicRepository.getAllBy(
                    cityIds = listOf(hardCodedCityId),
                    sortKey = sortType,
                    isAscending = order,
                )
            )

            // The two lookups start together after the clinic request returns. Each await then
            // waits for its own lookup, so the two run in parallel.
            val districtsDef = async { loadCityDistricts(hardCodedCityId) }
            val metroStationsDef = async { loadCityMetroStations(hardCodedCityId) }

            val districts = districtsDef.await()
            val cityMetroStations = metroStationsDef.await()

            // A clinic is patched only when its neighbourhood is empty, its metro list is empty,
            // or any metro name in the list is empty.
            val patchedClinics = clinics.map { clinic ->
                val needsPatching =
                    clinic.neighbourhood.isEmpty() || clinic.metroStations.isEmpty() ||
                            clinic.metroStations.any { it.isEmpty() }
                if (!needsPatching) return@map clinic

                // The neighbourhood is looked up by the clinic's districtId among the city
                // districts. A clinic whose neighbourhood is not empty keeps it.
                val patchedNeighbourhood =
                    clinic.neighbourhood.ifEmpty {
                        districts.firstOrNull { it.id == clinic.districtId }?.name.getNonNull()
                    }
                // The metro list is kept only when it is not empty and has no empty names.
                // Otherwise it is rebuilt from the city stations whose ids are in the clinic's
                // metroIds, keeping only their names.
                val patchedMetroStations =
                    clinic.metroStations.takeIf { it.isNotEmpty() && it.all { it.isNotEmpty() } }
                        ?: cityMetroStations.filter { clinic.metroIds.contains(it.id) }
                            .map { it.name }

                clinic.copy(
                    neighbourhood = patchedNeighbourhood,
                    metroStations = patchedMetroStations,
                )
            }

            // The patched list becomes the value of the all-clinics LiveData, and the filtered and
            // sorted lists are derived from it.
            patchedClinics
        }
    }

    // ---- from piece 5

    fun loadClinicDoctorListIfNeeded(
        clinic: ClinicModel,
        showAsCurrent: Boolean = true,
        forceRefresh: Boolean = false
    ) {
        // Loads the first doctor page of one clinic, unless that clinic is already loading or
        // cached. In either case the clinic can be made current. State on the main thread (current
        // clinic, loading marker, doctor map) is only changed inside
        // withContext(Dispatchers.Main).
        launchRequest(
            launchRequest = DoctorMapClinicDoctorListRefreshLaunchRequest,
        ) {
            // Recorded before any early return. A later filter change can then reload this clinic
            // even if it never finished loading.
            lastRequestedMapClinic = clinic
            if (forceRefresh) {
                withContext(Dispatchers.Main) {
                    ClinicDoctorListCleanup(this@DoctorViewModel, clinic).run()
                }
            }
            // Computed after the optional cleanup. A clinic that is already current does not count
            // as new.
            val isNewCurrentClinic = showAsCurrent && currentClinicLiveData.value != clinic
            // A clinic that is loading or cached is not requested again. At most, it is made
            // current.
            if (mapClinicShowLoadingProgressIdsDistinctLiveData.value!!.contains(clinic.id)
                || mapClinicCachedDoctorSet.contains(clinic.id)
            ) {
                withContext(Dispatchers.Main) {
                    setClinicCurrentIfNeeded(clinic, isNewCurrentClinic)
                }
                return@launchRequest

            }
            withContext(Dispatchers.Main) {
                finishClinicLoading(clinic, isNewCurrentClinic)
            }

            // With no date in the filter, the current local time converted to UTC is used. It is
            // truncated to a UTC day for matching appointments.
            val selectedDateUtc = doctorFilterModelLiveData.value?.dateUtc ?: Date().fromLocalToUtc()
            val selectedDayDate = selectedDateUtc.getUtcDayDate()
            // The page to restore on failure is captured first. The counter is then reset, so this
            // path always requests page 1.
            val startPage = currentMapClinicDoctorListPage[clinic.id] ?: 1
            currentMapClinicDoctorListPage[clinic.id] = 1

            try {
                updateAppointmentDatesIfNeeded()
                // Requests the clinic's doctors with the current filter narrowed to this single
                // clinic, the clinic's page and perPageDefault. The result is a pair of total
                // count and doctors.
                val (totalClinicDoctors, doctors) = doctorRepository.getDoctors(
                    doctorFilterModelMapper.mapTo(
                        doctorFilterModelLiveData.value!!.copy(
                            clinics = listOf(clinic),
                            page = currentMapClinicDoctorListPage[clinic.id] ?: 1,
                            perPage = perPageDefault
                        )
                    )
                )


                // The shared count map is updated in place and posted. postValue is used because
                // this line runs off the main thread.
                val doctorCountMap = mapClinicDoctorCountLiveData.value
                doctorCountMap?.put(clinic.id, totalClinicDoctors)
                mapClinicDoctorCountLiveData.postValue(doctorCountMap ?: hashMapOf())

                val doctorModels = doctorModelMapper.mapFrom(doctors)
                // Personal appointment flags on time slots are computed only when the user has an
                // appointment on the selected day.
                val forceLoadTimeSlotsForSelectedDates =
                    innerAppointmentDayDateListLiveData.value.orEmpty()
                        .filter { selectedDayDate.isSameDay(Date(it)) }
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
                // A full page means another page may exist. With perPageDefault 5, 5 doctors give
                // true and 3 give false.
                hasMapClinicDoctorListNextPage[clinic.id] = doctorModels.size >= perPageDefault
                withContext(Dispatchers.Main) {
                    storeClinicDoctors(clinic, doctorModels)
                }
            } catch (e: Exception) {
                // Restore the page that was current before the failed request
                currentMapClinicDoctorListPage[clinic.id] = startPage
                // The error id is recorded and the exception is rethrown, so launchRequest sees
                // the failure.
                mapClinicLoadingErrorIds.add(clinic.id)
                throw e
            } finally {
                // The loading marker is removed whether the request succeeded or failed.
                withContext(Dispatchers.Main) {
                    removeClinicLoadingProgress(clinic)
                }
            }
        }
    }

    // ---- from piece 6

    fun loadMoreDoctorsForClinic(clinic: ClinicModel) {
        // Loads the next doctor page for one clinic. The page counter is advanced before the
        // request, so the request sends the new page, and the appointment dates are refreshed
        // first if they are stale.
        launchRequest(
            launchRequest = DoctorMapClinicDoctorListLoadMoreLaunchRequest,
            request = {
                val utcDayDate =
                    doctorFilterModelLiveData.value?.dateUtc ?: Date().fromLocalToUtc()
                val currentDateStamp = utcDayDate.getUtcDayDate()

                val oldPage = currentMapClinicDoctorListPage[clinic.id] ?: 1
                currentMapClinicDoctorListPage[clinic.id] = oldPage + 1

                try {
                    updateAppointmentDatesIfNeeded()

                    // Uses the same clinic-narrowed filter as the initial load. The only
                    // difference is the page number.
                    val doctorAndPageResultPair = doctorRepository.getDoctors(
                        doctorFilterModelLiveData.value!!.copy(
                            clinics = listOf(clinic),
                            page = currentMapClinicDoctorListPage[clinic.id] ?: 1,
                            perPage = perPageDefault
                        ).let(doctorFilterModelMapper::mapTo)
                    )

                    val doctorList =
                        doctorModelMapper.mapFrom(doctorAndPageResultPair.second)

                    // Matches against the day-truncated appointment list. Only days with an
                    // appointment need the per-slot check.
                    val appointmentDatesForCurrentDay =
                        innerAppointmentDayDateListLiveData.value?.filter {
                            currentDateStamp.isSameDay(Date(it))
                        }.orEmpty()

                    if (appointmentDatesForCurrentDay.isNotEmpty()) {
                        configurePersonalAppointmentDateHours(
                            doctorList
                                .flatMap { it.clinics }.flatMap { it.services }
                                .flatMap { it.timeSlots },
                            currentDateStamp
                        )
                    }

                    // With pages of 5, a page of 5 keeps paging on, and a shorter page stops it.
                    hasMapClinicDoctorListNextPage[clinic.id] =
                        doctorList.size >= perPageDefault

                    withContext(Dispatchers.Main) {
                        appendClinicDoctors(clinic, doctorList)
                    }
                } catch (err: Exception) {
                    // Roll back the page counter so the same page is requested next time
                    currentMapClinicDoctorListPage[clinic.id] = oldPage
                    throw err
                }
            }
        )
    }

    // The guard avoids emitting null again when no clinic is current. Such an emission would
    // re-run every mediator that listens to this LiveData.
    fun clearCurrentClinic() {
        if (currentClinicLiveData.value != null) {
            currentClinicLiveData.value = null
        }
    }

    // Only a real change of the flag does anything. Turning it off schedules one single tick that
    // turns it on again after a minute. Appointment dates are therefore fetched at most about once
    // per minute while the signed-in list is not empty.
    private fun setInvalidateAppointmentDates(value: Boolean) {
        if (invalidateAppointmentDates != value) {
            invalidateAppointmentDates = value
            if (!invalidateAppointmentDates) {
                ticker(
                    initialDelayMillis = TimeUnit.MINUTES.toMillis(1L),
                    tickCount = 1L
                ) {
                    setInvalidateAppointmentDates(true)
                }
            }
        }
    }

    // Returns new Date objects built from the in-place bounds, so callers cannot change minDateUtc
    // or maxDateUtc through them.
    override val minDateStamp: Date get() = minDateUtc.let { Date(it.time).getUtcDayDate() }

    override val maxDateStamp: Date get() = maxDateUtc.let { Date(it.time).getUtcDayDate() }

    // Falls back to the window start when no date is selected yet.
    override val currentDateStamp: Date
        get() = (dateUtcLiveData.value ?: minDateUtc).let { Date(it.time).getUtcDayDate() }

    // Adds one day and clamps to the max bound. Example: if the selected date is already the max
    // day, it stays on the max day.
    override fun switchToNextDay() {
        val filterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()
        doctorFilterModelLiveData.value =
            filterModel.copy(
                dateUtc = Date(
                    (filterModel.dateUtc.time + TimeUnit.DAYS.toMillis(1))
                        .coerceAtMost(maxDateUtc.time)
                ).getUtcDayDate()
            )
    }

    // Clamps any requested date into the window. A date 20 days ahead becomes the max day, and a
    // past date becomes the min day.
    override fun switchToDayIfEligible(date: Date) {
        doctorFilterModelLiveData.value =
            (doctorFilterModelLiveData.value ?: DoctorFilterModel()).copy(
                dateUtc = Date(
                    date.time
                        .coerceIn(minDateUtc.time, maxDateUtc.time)
                ).getUtcDayDate()
            )
    }

    // Subtracts one day and clamps to the min bound, so the min day cannot be passed.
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

    // A null mode counts as list mode, so the first toggle switches to map mode.
    fun toggleShowMode() {
        innerIsInMapModeLiveData.value(!innerIsInMapModeLiveData.value.isTrue())
    }

    // Notification filters never carry a sort, so the saved doctor sort is kept.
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

    // ---- from piece 7

    fun applyFirebaseDeepLinkSortAndSearchParams(info: FirebaseDeepLinkInfo) {
        // Map mode writes the clinic sort directly and passes no doctor sort. List mode turns the
        // link's sort into a doctor sort. In both modes an unknown sort type changes nothing.
        val isInMapMode = info.isInMapMode.isTrue()

        // In map mode only RATING and DISTANCE have clinic equivalents. Any other type leaves the
        // clinic sort as it was.
        val doctorSorting = if (isInMapMode) {
            val sortType = when (info.sortType) {
                FirebaseDeepLinkSortType.RATING -> ClinicSortType.RATING
                FirebaseDeepLinkSortType.DISTANCE -> ClinicSortType.DISTANCE
                else -> null
            }

            sortType?.let {
                val sortOrder = when (info.sortOrder) {
                    FirebaseDeepLinkSortOrder.ASCENDING -> ClinicSortOrder.ASCENDING
                    FirebaseDeepLinkSortOrder.DESCENDING -> ClinicSortOrder.DESCENDING
                    else -> ClinicSortBottomSheetDialogFragment
                        .getDefaultSortOrderForType(sortType)
                }

                // Replaces the whole clinic sort list with the single pair taken from the link.
                clinicSortPriorityListLiveData.value = listOf(sortType to sortOrder)
            }

            // A null doctor sort makes applySearchFilter keep the saved doctor sort.
            null
        } else {
            val sortType = when (info.sortType) {
                FirebaseDeepLinkSortType.RATING -> DoctorSortType.RATING
                FirebaseDeepLinkSortType.DISTANCE -> DoctorSortType.DISTANCE
                FirebaseDeepLinkSortType.WORKING_YEARS -> DoctorSortType.WORKING_YEARS
                FirebaseDeepLinkSortType.FEEDBACK_COUNT -> DoctorSortType.FEEDBACK_COUNT
                FirebaseDeepLinkSortType.SCORE -> DoctorSortType.SCORE
                FirebaseDeepLinkSortType.PRICE -> DoctorSortType.PRICE
                else -> null
            }

            // When the link has no order, the sort dialog's default order for the chosen type is
            // used.
            sortType?.let {
                val sortOrder = when (info.sortOrder) {
                    FirebaseDeepLinkSortOrder.ASCENDING -> DoctorSortOrder.ASCENDING
                    FirebaseDeepLinkSortOrder.DESCENDING -> DoctorSortOrder.DESCENDING
                    else -> DoctorSortBottomSheetDialogFragment.getDefaultSortOrderForType(sortType)
                }

                listOf(sortType to sortOrder)
            }
        }

        // The link's raw map flag is passed on, so a null value leaves the current mode unchanged.
        applySearchFilter(
            date = info.date?.getUtcDayDate(),
            isChildDoctor = info.isChildDoctor,
            isHomeVisitingDoctor = info.isHomeVisitingDoctor,
            isMapMode = info.isInMapMode,
            cityId = info.cityId,
            specialtyIds = info.specialtyIds,
            clinicIds = info.clinicIds,
            doctorSorting = doctorSorting,
        )
    }

    // Clinic links always open map mode. The single specialty id is merged into the list of
    // specialty ids, and an empty sort list clears the doctor sort.
    fun applyDeepLinkSortAndSearchParams(info: DeepLinkInfoModel) {
        val isMapMode = info.isInMapMode.isTrue() ||
                info.type == DeepLinkType.CLINIC_ON_MAP ||
                info.type == DeepLinkType.CLINIC_PAGE

        applySearchFilter(
            date = info.date?.getUtcDayDate(),
            isChildDoctor = info.isChildDoctor,
            isHomeVisitingDoctor = info.isHomeVisitingDoctor,
            isMapMode = isMapMode,
            cityId = info.cityId,
            specialtyIds = mutableListOf<Long>().apply {
                // This list is never null, even when the link has no specialty ids. The saved
                // specialties are therefore replaced by the result of the lookup.
                info.specialtyIds?.let { addAll(it) }
                info.specialtyId?.let { add(it) }
            },
            clinicIds = info.clinicId?.let { listOf(it) },
            doctorSorting = emptyList(),
        )
    }

    // Does nothing until the mode is known. Otherwise it signals the list of the active mode and
    // then resets the signal.
    fun scrollActiveViewToEdge(isScrollToStart: Boolean) {
        isInMapModeLiveData.value ?: return

        if (isInMapModeLiveData.value.isTrue()) {
            shouldMapClinicListScrollToStart.value(isScrollToStart)
            shouldMapClinicListScrollToStart.value(null)
        } else {
            shouldDoctorListScrollToStart.value(isScrollToStart)
            shouldDoctorListScrollToStart.value(null)
        }
    }

    // Builds a new filter from the arguments given, falling back field by field to the saved
    // filter. Repository lookups run inside launchRequest, and the result is applied on the main
    // thread by applySearchFilterUpdate.
    private fun applySearchFilter(
        date: Date? = null,
        isChildDoctor: Boolean? = null,
        isHomeVisitingDoctor: Boolean? = null,
        isMapMode: Boolean? = null,
        cityId: Long? = null,
        specialtyIds: List<Long>? = null,
        clinicIds: List<Long>? = null,
        doctorSorting: List<Pair<DoctorSortType, DoctorSortOrder>>? = null,
    ) {
        launchRequest {

            val savedFilterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()

            // The requested date is clamped into the window and truncated to a UTC day. With no
            // date given, the saved day is kept.
            val searchDate = if (date != null) {
                Date(date.time.coerceIn(minDateUtc.time, maxDateUtc.time)).getUtcDayDate()
                    ?: savedFilterModel.dateUtc.getUtcDayDate()
            } else {
                savedFilterModel.dateUtc.getUtcDayDate()
            }
            val isDoctorForKids = isChildDoctor ?: savedFilterModel.isChildDoctor
            val isHomeVisitingDoctor = isHomeVisitingDoctor ?: savedFilterModel.isHomeVisitingDoctor

            // City lookup order: the city with the given id and clinic type, then the saved city,
            // then the default city. A city id that is not found falls back to the next option.
            val searchCity =
                cityId?.let { cityRepository.get(it, CityType.CLINIC.key)?.let(cityModelMapper::mapFrom) }
                    ?: savedFilterModel.city
                    ?: defaultCityLiveData.value

            val specialties =
                specialtyIds?.let { doctorSpecialtyModelMapper.mapFrom(doctorSpecialtyRepository.getAllById(it)) }
                    ?: savedFilterModel.specialties

            // Clinics loaded by id are limited to the chosen city when a city is known. With no
            // clinic ids, the saved clinics are used.
            var clinics =
                clinicIds?.let { clinicModelMapper.mapFrom(clinicRepository.getAllBy(clinicIds = it)) }
                    ?.let { clinics -> searchCity?.let { city -> clinics.filter { it.cityId == city.id } } ?: clinics }
                    ?: savedFilterModel.clinics

            // Keep only clinics that offer every selected specialty
            if (specialties.isNotEmpty()) {
                val specialtyIdList = specialties.map { it.id }
                clinics = clinics.filter { clinic ->
                    clinic.specialties.map { it.id }.containsAll(specialtyIdList)
                }
            }

            // A null sort keeps the saved doctor sort. An empty list clears it.
            val sortPriority = doctorSorting ?: savedFilterModel.sortPriorityList

            withContext(Dispatchers.Main) {
                applySearchFilterUpdate(
                    isMapMode = isMapMode,
                    doctorFilterModel = savedFilterModel,
                    city = searchCity,
                    utcDayDate = searchDate,
                    isChildDoctor = isDoctorForKids,
                    isHomeVisitingDoctor = isHomeVisitingDoctor,
                    specialties = specialties,
                    clinics = clinics,
                    doctorSorting = sortPriority,
                )
            }
        }
    }

    // ---- from piece 8

    internal fun setCity(city: CityModel, region: RegionModel?) {
        // Changing the city drops every selected clinic that belongs to another city.
        doctorFilterModelLiveData.value = (doctorFilterModelLiveData.value ?: DoctorFilterModel()).copy(
            region = region,
            city = city,
            clinics = doctorFilterModelLiveData.value?.clinics?.filter { it.cityId == city.id } ?: emptyList()
        )
    }

    // Keeps only clinics that offer every new specialty. Example: with specialties [2, 4], a
    // clinic offering [2, 4, 9] stays, and one offering [2] is removed.
    private fun setSpecialties(specialties: List<DoctorSpecialtyModel>) {
        val ids = specialties.map { it.id }
        doctorFilterModelLiveData.value = (doctorFilterModelLiveData.value ?: DoctorFilterModel()).copy(
            specialties = specialties,
            clinics = doctorFilterModelLiveData.value?.clinics?.filter { clinic ->
                ids.all { id ->
                    clinic.specialties.map { it.id }.contains(id)
                }
            } ?: emptyList()
        )
    }

    // Replaces the clinic selection as it is, without checking city or specialty.
    private fun setClinics(clinics: List<ClinicModel>) {
        doctorFilterModelLiveData.value = (doctorFilterModelLiveData.value ?: DoctorFilterModel()).copy(
            clinics = clinics
        )
    }

    // The default empty list removes all doctor sorting.
    fun setDoctorSorting(sorting: List<Pair<DoctorSortType, DoctorSortOrder>> = emptyList()) {
        doctorFilterModelLiveData.value = (doctorFilterModelLiveData.value ?: DoctorFilterModel()).copy(
            sortPriorityList = sorting
        )
    }

    // Resets to the first page. The specialty and clinic are replaced only when they are given,
    // and the city falls back to the saved city and then the default city. The doctor sort is
    // copied from its distinct projection.
    fun setSearchResult(specialty: DoctorSpecialtyModel? = null, clinic: ClinicModel? = null, city: CityModel? = null) {
        doctorFilterModelLiveData.value =
            (doctorFilterModelLiveData.value ?: DoctorFilterModel()).copy(
                page = 1,
                specialties = specialty?.let { listOf(it) }
                    ?: (doctorFilterModelLiveData.value?.specialties ?: emptyList()),
                clinics = clinic?.let { listOf(it) }
                    ?: (doctorFilterModelLiveData.value?.clinics ?: emptyList()),
                city = city ?: (doctorFilterModelLiveData.value?.city ?: defaultCityLiveData.value),
                sortPriorityList = doctorSortPriorityListDistinctLiveData.value ?: emptyList()
            )
    }

    // copyWithNoFilters receives the default city, so the city after clearing comes from
    // defaultCityLiveData.
    fun clearFilters() {
        doctorFilterModelLiveData.value =
            (doctorFilterModelLiveData.value ?: DoctorFilterModel()).copyWithNoFilters(defaultCityLiveData.value)
    }

    // Enabling keeps only clinics whose selected specialties are all child specialties. With no
    // specialty selected, the inner list is empty and all() is true, so every clinic is kept.
    // Disabling leaves the clinics unchanged.
    fun setChildDoctorEnabled(enable: Boolean = true) {
        val filterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()
        doctorFilterModelLiveData.value = filterModel.copy(
            isChildDoctor = enable,
            clinics = if (enable) {
                filterModel.clinics.filter { clinic ->
                    clinic.specialties.filter { it.id in filterModel.specialties.map { it.id } }.all { it.isChild }
                }
            } else {
                filterModel.clinics
            }
        )
    }

    // Same rule as the child flag, applied to the home-visiting property of the selected
    // specialties.
    fun setHomeVisitingDoctorEnabled(enable: Boolean = true) {
        val filterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()
        doctorFilterModelLiveData.value = filterModel.copy(
            isHomeVisitingDoctor = enable,
            clinics = if (enable) {
                filterModel.clinics.filter { clinic ->
                    clinic.specialties.filter { it.id in filterModel.specialties.map { it.id } }
                        .all { it.isHomeVisiting }
                }
            } else {
                filterModel.clinics
            }
        )
    }

    // Removes the first equal specialty. A specialty that is not in the list changes nothing, but
    // the filter is still written again.
    fun removeSpecialty(specialty: DoctorSpecialtyModel) {
        val filterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()
        doctorFilterModelLiveData.value = filterModel.copy(
            specialties = filterModel.specialties
                .toMutableList().apply {
                    remove(specialty)
                })
    }

    fun removeClinic(clinic: ClinicModel) {
        val filterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()
        doctorFilterModelLiveData.value = filterModel.copy(
            clinics = filterModel.clinics
                .toMutableList().apply {
                    remove(clinic)
                })
    }

    // Loads the clinic and its city, then shows it on the map through ClinicOnMapDisplay on the
    // main thread. If either lookup returns null, the !! throws inside the request.
    fun loadAndShowClinicOnMap(id: Long) {
        launchRequest {
            clinicModelMapper.mapFrom(clinicRepository.get(id)!!).let { clinic ->
                cityModelMapper.mapFrom(cityRepository.get(clinic.cityId, CityType.CLINIC.key)!!).let {
                    withContext(Dispatchers.Main) {
                        ClinicOnMapDisplay(this@DoctorViewModel, it, clinic).run()
                    }
                }
            }
        }
    }

    // ---- from piece 9

    internal var hasPrimaryDoctorListNextPage: Boolean = false

    // Removes one chip by setting its field back. A CITY chip goes back to the default city
    // without a region and drops clinics from other cities. A SPECIALTY or CLINIC chip removes
    // equal entries, and the two flags are set to false.
    fun removeDoctorFilterItem(doctorFilter: DoctorFilterItemModel) {
        val model = doctorFilterModelLiveData.value ?: DoctorFilterModel()
        var region: RegionModel? = model.region
        var city: CityModel? = model.city
        var specialties: List<DoctorSpecialtyModel> = model.specialties
        var clinics: List<ClinicModel> = model.clinics
        var childDoctor: Boolean = model.isChildDoctor
        var homeVisitingDoctor: Boolean = model.isHomeVisitingDoctor

        when (doctorFilter.filterType) {

            FilterType.CITY -> {
                region = null
                city = defaultCityLiveData.value
                // The clinics are compared with the default city's id, which was just assigned.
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

        // Filter types without a branch still write a copy that equals the model. That copy is
        // then dropped by the distinct projections.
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

    // Shows the support list dialog on the given fragment manager.
    fun openSupportListBottomSheetDialog(fragmentManager: FragmentManager) =
        SupportListBottomSheetDialogFragment.newInstance().show(fragmentManager)

    // Reloads the primary doctor list from page 1 into doctorListLiveData. It updates the total
    // count, the last URL, the next-page flag and the success flag.
    fun refreshDoctorList() {

        val page = doctorFilterModelLiveData.value?.page ?: 1
        val perPage = doctorFilterModelLiveData.value?.perPage ?: perPageDefault
        val dateUtc = doctorFilterModelLiveData.value?.dateUtc ?: Date().fromLocalToUtc()
        val utcDayDate = dateUtc.utcDayDate
        // Resets the page on the existing model object, which does not emit. The earlier page is
        // restored if the request fails.
        doctorFilterModelLiveData.value?.page = 1

        launchRequest(
            doctorListLiveData,
            DoctorListRefreshLaunchRequest,
            replaceableJobTag = replaceableDoctorListJobTag,
            request = {

                try {
                    // Appointment dates may be reloaded here first. The day filter below then uses
                    // the current lists.
                    updateAppointmentDatesIfNeeded()
                    val doctorFilterModel =
                        doctorFilterModelMapper.mapTo(doctorFilterModelLiveData.value!!)
                    val doctorListTriple = doctorRepository.getDoctorsWithUrl(doctorFilterModel)
                    // postValue is used because the count is set off the main thread.
                    totalDoctorSearchResultCountLiveData.postValue(doctorListTriple.first)
                    lastDoctorListFilterSuccessUrl = doctorListTriple.third
                    val doctorList = doctorModelMapper.mapFrom(doctorListTriple.second)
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

                    // A full page according to the filter's perPage means more pages may exist.
                    hasPrimaryDoctorListNextPage = doctorList.size >= perPage
                    isLastDoctorListFilterSuccessHasData = doctorList.isNotEmpty()
                    doctorList
                } catch (e: Exception) {
                    doctorFilterModelLiveData.value?.page = page
                    throw e
                }
            })
    }

    // Fetches the appointment timestamps when they are marked stale or the list is null or empty.
    // A signed-in user with both tokens gets fresh dates. Otherwise the existing list, or an empty
    // one, is kept.
    private suspend fun updateAppointmentDatesIfNeeded() {
        if (this.invalidateAppointmentDates || innerAppointmentDateListLiveData.value.isNullOrEmpty()) {
            // A successful fetch marks the dates as fresh, which schedules the one-minute
            // re-enable.
            val newValue = if (userRepository.isLoggedIn() && userRepository.hasTokenAndRefreshToken()) {
                ArrayList(appointmentRepository.getAppointmentsDates()).also { setInvalidateAppointmentDates(false) }
            } else {
                innerAppointmentDateListLiveData.value ?: arrayListOf()
            }

            val calendar = UtcCalendar.getInstance()

            withContext(Dispatchers.Main) {
            innerAppointmentDateListLiveData.setValue(newValue)
            // Each timestamp is truncated to UTC midnight using one shared calendar. For example,
            // 14:30 UTC on a given day becomes 00:00 UTC of that day.
            innerAppointmentDayDateListLiveData.setValue(ArrayList(newValue.map {
                calendar.timeInMillis = it
                calendar.clearTime()
                calendar.timeInMillis
            }))
            }
        }
    }

    // Marks each time slot that starts exactly at one of the user's appointment times on the given
    // day. Slot times are rebuilt on a UTC calendar set to that day's midnight.
    private fun configurePersonalAppointmentDateHours(
        timeSlots: List<TimeSlotModel>,
        utcDayDate: Date
    ) {
        // Only the raw timestamps on the given day are compared, so each slot is checked against
        // that day's appointments only.
        val dates =
            innerAppointmentDateListLiveData.value?.filter {
                utcDayDate.isSameDay(
                    Date(
                        it
                    )
                )
            } ?: listOf()

        val calendar = UtcCalendar.getInstance()
        calendar.time = utcDayDate
        calendar.clearTime()
        // The calendar is reused across slots. If a part fails toIntOrNull, that field keeps the
        // value set by an earlier slot.
        timeSlots.forEach { timeSlot ->
            // The first two numeric parts of the start hour are taken as hour and minute
            timeSlot.startHour.split("\\D+".toRegex()).take(2).forEachIndexed { i, s ->
                s.toIntOrNull()?.let {
                    calendar[if (i == 0) Calendar.HOUR_OF_DAY else Calendar.MINUTE] = it
                }
            }
            // Example: the startHour "09:30" gives hour 9 and minute 30. The slot is flagged only
            // if a raw appointment timestamp equals that day at 09:30:00.000 UTC.
            timeSlot.hasPersonalAppointmentOnDate = dates.contains(calendar.timeInMillis)
        }
    }

    // ---- from piece 10

    fun loadMoreDoctors() {
        // Loads the next primary page under the shared job tag. It uses the appointment dates
        // already cached and does not refresh them.
        val currentPage = this.doctorFilterModelLiveData.value?.page ?: 1
        val perPage = this.doctorFilterModelLiveData.value?.perPage ?: perPageDefault
        val utcLocalCurrentDate = this.doctorFilterModelLiveData.value?.dateUtc
            ?: Date().fromLocalToUtc()
        val utcDayDate = utcLocalCurrentDate.getUtcDayDate()

        // The page is advanced in place before the request, so the mapped filter sends the new
        // page. On failure it is rolled back.
        doctorFilterModelLiveData.value?.page = currentPage + 1
        launchRequest(
            launchRequest = DoctorListLoadMoreLaunchRequest,
            replaceableJobTag = replaceableDoctorListJobTag
        ) {
            try {
                // The total count is updated on every page.
                val loadedDoctors = doctorRepository.getDoctors(
                    doctorFilterModelMapper.mapTo(doctorFilterModelLiveData.value!!)
                )
                totalDoctorSearchResultCountLiveData.postValue(loadedDoctors.first)
                val doctorModelList = doctorModelMapper.mapFrom(loadedDoctors.second)
                val currentAppointmentDayDates = innerAppointmentDayDateListLiveData.value
                    ?.filter { utcDayDate.isSameDay(Date(it)) } ?: emptyList()
                if (currentAppointmentDayDates.isNotEmpty()) {
                    val timeSlotList = doctorModelList.flatMap {
                        it.clinics.flatMap {
                            it.services.flatMap { it.timeSlots }
                        }
                    }
                    configurePersonalAppointmentDateHours(timeSlotList, utcDayDate)
                }
                withContext(Dispatchers.Main) {
                    appendPrimaryDoctors(doctorModelList, perPage)
                }
                doctorModelList
            } catch (e: Exception) {
                // handle exception while loading DoctorModel
                doctorFilterModelLiveData.value?.page = currentPage
                throw e
            }
        }
    }

    // Loads one doctor's details for the selected day, or for today in UTC. It marks personal
    // appointment slots and reports the result through the callbacks on the main thread. onStart
    // is passed to DoctorDetailsLoadingCallback as the replaceable job veto.
    fun getDoctorDetails(
        doctorId: Long,
        onStart: () -> Unit = {},
        onSuccess: (doctorDetailModel: DoctorDetailModel) -> Unit,
        onFailure: () -> Unit = {}
    ) {
        launchRequest(
            launchRequest = DoctorListAndMapDoctorDetailLaunchRequest,
            replaceableJobVetoable = DoctorDetailsLoadingCallback(onStart)
        ) {
            val date = (dateUtcLiveData.value ?: Date().fromLocalToUtc()).getUtcDayDate()
            try {
                val doctorDetailModel = doctorDetailModelMapper.mapFrom(
                    doctorRepository.getDoctor(
                        id = doctorId,
                        date = date
                    )
                )
                // The details only go through the per-slot check when the user has an appointment
                // on that day.
                val currentAppointmentDayDates = innerAppointmentDayDateListLiveData.value
                    ?.filter { date.isSameDay(Date(it)) } ?: emptyList()
                if (currentAppointmentDayDates.isNotEmpty()) {
                    val timeSlotList = doctorDetailModel.clinics.flatMap {
                        it.services.flatMap { it.timeSlots }
                    }
                    configurePersonalAppointmentDateHours(timeSlotList, date)
                }
                withContext(Dispatchers.Main) {
                    onSuccess(doctorDetailModel)
                }
                doctorDetailModel
            } catch (e: Exception) {
                // handle exception while loading DoctorDetailModel
                withContext(Dispatchers.Main) {
                    onFailure()
                }
                throw e
            }
        }
    }

    // If a stored pending appointment exists, the doctor is loaded and handled by the
    // pending-appointment callbacks. Without one, onFailure runs and the stored data is removed.
    fun handlePendingDoctorAppointmentCreateData(
        onSuccess: (Date, DoctorDetailModel, DoctorClinicModel?, DoctorClinicServiceModel?, TimeSlotModel?) -> Unit,
        onFailure: () -> Unit = {}
    ) {
        val pendingDoctorAppointmentCreateRequestModel = appointmentRepository.getPendingDoctorAppointmentCreateData()
        pendingDoctorAppointmentCreateRequestModel?.also {
            getDoctorDetails(
                doctorId = it.doctorId,
                onSuccess = PendingAppointmentDoctorLoaded(it, this@DoctorViewModel, onSuccess),
                onFailure = PendingAppointmentFailure(onFailure, this@DoctorViewModel)
            )
        } ?: run {
            onFailure()
            appointmentRepository.removePendingDoctorAppointmentCreateData()
        }
    }

    // ---- from piece 11

    fun getClinicServiceTimeSlots(
        doctorId: Long,
        clinicId: Long,
        serviceId: String,
        onStart: () -> Unit,
        onSuccess: () -> Unit
    ) {
        // Loads the time slots of one service for the selected day. The loaded slots are copied
        // onto the matching service of the doctor in the current list, which mutates the model in
        // place without a new list emission.
        launchRequest(
            launchRequest = DoctorListServiceTimeSlotsLaunchRequest,
            replaceableJobVetoable = ClinicServiceTimeSlotsHandler(onStart)
        ) {
            // Falls back to the current local time converted to UTC, then truncates it to a UTC
            // day.
            val dateUtc = dateUtcLiveData.value ?: Date().fromLocalToUtc()
            val dayDate = dateUtc.getUtcDayDate()
            try {
                val resultFrom = doctorClinicServiceModelMapper.mapFrom(
                    doctorRepository.getDoctorTimeSlots(doctorId, clinicId, serviceId, dayDate)
                )

                val daysAppointments = innerAppointmentDayDateListLiveData.value?.filter {
                                dayDate.isSameDay(Date(it))
                } ?: emptyList()

                if (daysAppointments.isNotEmpty()) {
                    configurePersonalAppointmentDateHours(resultFrom.flatMap { it.timeSlots }, dayDate)
                }

                // If the service, doctor or clinic is not found, the in-list copy is left
                // unchanged, but onSuccess still runs.
                val doctorServiceModel = resultFrom.find { it.id == serviceId }
                val serviceTimeSlots = doctorServiceModel?.timeSlots
                val currentDoctor = doctorListLiveData.value?.find { it.id == doctorId }
                val currentClinic = currentDoctor?.clinics?.find { it.id == clinicId }
                val currentService = currentClinic?.services?.find { it.id == serviceId }
                currentService?.let { service ->
                    serviceTimeSlots?.let { timeSlots -> service.timeSlots = timeSlots }
                    service.isTimeSlotsLoadingFailed = false
                }
                withContext(Dispatchers.Main) {
                    onSuccess()
                }
                resultFrom
            } catch (e: Exception) {
                // On failure the same service in the list is flagged as failed and the exception
                // is rethrown. No failure callback is invoked.
                val currentDoctor = doctorListLiveData.value?.find { it.id == doctorId }
                val currentClinic = currentDoctor?.clinics?.find { it.id == clinicId }
                val currentService = currentClinic?.services?.find { it.id == serviceId }
                currentService?.isTimeSlotsLoadingFailed = true
                throw e
            }
        }
    }

    // The city id is captured when the call is made. Banners for a city that is not set are
    // requested with a null id.
    private fun refreshBanner() {
        val cityId = cityDistinctLiveData.value?.id
        launchRequest(bannerListLiveData, DoctorListBannerLaunchRequest) {
            loadBanners(cityId)
        }
    }

    // Applies the results of the search, region, specialization and clinic screens in that order.
    // Each parser that returns a result writes its own change to the filter.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A search result with a specialty or a clinic resets to page 1, replaces only the fields
        // it carries, and keeps the current doctor sort.
        doctorNavigable.parseDoctorSearchResult(requestCode, resultCode, data)
            .let { (specialty, clinic, city) ->
                if (specialty != null || clinic != null) {

                    val doctorFilterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()
                    val doctorSortPriorityList = doctorSortPriorityListDistinctLiveData.value ?: emptyList()
                    doctorFilterModelLiveData.value = doctorFilterModel.copy(
                        specialties = specialty?.let { listOf(it) } ?: doctorFilterModelLiveData.value?.specialties
                        ?: emptyList(),
                        clinics = clinic?.let { listOf(it) } ?: doctorFilterModelLiveData.value?.clinics
                        ?: emptyList(),
                        city = city ?: doctorFilterModelLiveData.value?.city ?: defaultCityLiveData.value,
                        sortPriorityList = doctorSortPriorityList,
                        page = 1
                    )
                }
            }

        searchCityNavigable.parseSearchRegionResult(requestCode, resultCode, data)?.let { (city, region) ->
            setCity(city, region)
        }

        doctorNavigable.parseSpecializationResult(requestCode, resultCode, data)?.let { specialties ->
            setSpecialties(specialties)
        }

        doctorNavigable.parseClinicResult(requestCode, resultCode, data)?.let {
            clinics -> setClinics(clinics)
        }
    }

    // ---- from piece 12

    // State Restoration
    // -----------------------------------------------------------------------------------
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        // Applies the initial launch values once. If no one observes the filter yet, it resolves a
        // city for a filter that has none and then starts observing city and filters. Finally it
        // activates the LiveData whose mappings have side effects.
        super.restoreState(savedInstanceState, savableViewTag)

        var doctorFilterModel = doctorFilterModelLiveData.value ?: DoctorFilterModel()

        if (initialCity != null ||
                initialSpecialty != null ||
                initialClinic != null ||
                initialIsHomeVisitingDoctorFilter != null) {
            // The launch values replace every filter. The city falls back to the current city, and
            // a missing home-visiting value becomes false.
            doctorFilterModelLiveData.value = doctorFilterModel.copyWithNoFilters().copy(
                    city = initialCity ?: doctorFilterModel.city,
                    specialties = initialSpecialty?.let { listOf(it) } ?: emptyList(),
                    clinics = initialClinic?.let { listOf(it) } ?: emptyList(),
                    isHomeVisitingDoctor = initialIsHomeVisitingDoctorFilter ?: false,
                    page = 1
            )

            if (initialCity != null) { initialCity = null }
            if (initialSpecialty != null) { initialSpecialty = null }
            if (initialClinic != null) { initialClinic = null }
            if (initialIsHomeVisitingDoctorFilter != null) { initialIsHomeVisitingDoctorFilter = null }
        }


        // An observed filter means the city and filter observers are already in place, so this
        // setup runs only on the first restore.
        if (!doctorFilterModelLiveData.hasActiveObservers()) {
            launchRequest {
                if (doctorFilterModelLiveData.value?.city == null) {
                    // A user counts only when both regionId and cityId are set. A user with just
                    // one of them gets the default city.
                    val user = userRepository.getUser()
                            ?.takeIf { it.regionId != null && it.cityId != null }
                    // Without a saved city and region the default city is used
                    if (user == null) {
                        val city = cityModelMapper.mapFrom(
                                cityRepository.get(
                                        id = cityRepository.getDefaultUnauthorizedUserCityId(),
                                        type = CityType.CLINIC.key
                                )!!
                        )
                        withContext(Dispatchers.Main) {
                            restoreUnauthorizedCity(city)
                        }
                    } else {
                        // The user's city is looked up without a city type, while the default city
                        // uses the clinic type.
                        val city = cityModelMapper.mapFrom(cityRepository.get(user.cityId!!, null)!!)
                        val region = regionModelMapper.mapFrom(regionRepository.get(user.regionId!!)!!)
                        withContext(Dispatchers.Main) {
                            restoreCity(city, region)
                        }
                    }
                }

                withContext(Dispatchers.Main) {
                    observeCityAndFilters()
                }
            }
        }
        // Reloads the city's clinics on each change of city (the trigger itself requests them).
        mapClinicTriggerLiveData.observeDisposingIfNotActive()
        // Observing these two mappings keeps their location attach and detach side effects
        // running.
        isDoctorDistanceSortingEnabledLiveData.observeDisposingIfNotActive()
        internalIsClinicDistanceSortingEnabledLiveData.observeDisposingIfNotActive()
    }

    // The location sources hold forever observers, which are removed here before the base cleanup.
    override fun onCleared() {
        doctorLocationLiveData.removeObserver(doctorListLocationObserver)
        clinicLocationLiveData.removeObserver(clinicListLocationObserver)
        super.onCleared()
    }
}
