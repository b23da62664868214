package io.devlight.maintab.doctor

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.libraries.maps.model.LatLngBounds
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.delegate.savestate.InstanceStateProvider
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
import io.devlight.data.repository.MetroStationRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.ClinicRepository
import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import io.devlight.data.repository.dictionary.RegionRepository
import io.devlight.location.LocationLiveData
import io.devlight.location.cluster.MapClusterItem
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.BannerModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import io.devlight.navigation.DoctorNavigable
import io.devlight.navigation.SearchCityNavigable
import java.text.Collator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlin.Pair
import kotlinx.coroutines.Job

/**
 * Link, push and deep-link handling are forwarded to the injected delegates through Kotlin
 * interface delegation, while DateSwitcherDelegate is implemented by this class itself.
 */
class DoctorViewModel(
    private val context: Context,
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
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
) : BaseViewModel<DoctorLaunchRequest>(),
    FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate,
    DateSwitcherDelegate {

    // These paging and last-result flags are plain fields, so unlike the state-backed properties
    // below they start over at their defaults after process death.
    private var hasPrimaryDoctorListNextPage = false
    private var isLastDoctorListFilterSuccessHasData = false
    private var lastDoctorListFilterSuccessUrl: String? = null
    private var previousCity: CityModel? = null

    private val replaceableDoctorListJobTag = "replaceable_doctor_list_tag"
    // Page size used for doctor list requests when none is given.
    private val perPageDefault = 20

    // Initial filter values survive process death through the saved instance state
    private var initialCity: CityModel? by InstanceStateProvider.Nullable(state)
    // Nullable state delegates yield null when nothing was saved, so the filter must treat null as
    // "not preselected".
    private var initialSpecialty: DoctorSpecialtyModel? by InstanceStateProvider.Nullable(state)
    private var initialClinic: ClinicModel? by InstanceStateProvider.Nullable(state)
    private var initialIsHomeVisitingDoctorFilter: Boolean? by InstanceStateProvider.Nullable(state)

    // Collator.getInstance() takes the JVM default locale once at construction, not the locale
    // from LocaleHelper.
    private val collator: Collator = Collator.getInstance()

    private val defaultCityLiveData: LiveData<CityModel> = MutableLiveData()

    private val innerIsInMapModeLiveData by MutableLiveData(false)
        .delegate(fieldName = "isInMapMode", state = state)

    private val isInMapModeLiveData: LiveData<Boolean> = innerIsInMapModeLiveData

    // Properties initialize in declaration order, so this must stay below
    // initialIsHomeVisitingDoctorFilter; moved above it, the delegate it reads would not exist
    // yet.
    private val doctorFilterModelLiveData by
        MutableLiveData<DoctorFilterModel?>(DoctorFilterModel(
            isHomeVisitingDoctorFilter = initialIsHomeVisitingDoctorFilter,
            specialtyFilterList = listOf()
        )).delegate(fieldName = "doctorFilter", state = state)

    private val distinctDoctorFilterModelDistinctLiveData: LiveData<DoctorFilterModel> = MutableLiveData()
    private val filterSpecialtyListDistinctLiveData: LiveData<List<DoctorSpecialtyModel>> = MutableLiveData()
    private val specialtyIdListDistinctLiveData: LiveData<List<Long>> = MutableLiveData()
    private val filterClinicListDistinctLiveData: LiveData<List<ClinicModel>> = MutableLiveData()
    private val filterClinicIdListDistinctLiveData: LiveData<List<Long>> = MutableLiveData()
    private val isChildDoctorLiveData: LiveData<Boolean> = MutableLiveData()
    private val isHomeVisitingDoctorLiveData: LiveData<Boolean> = MutableLiveData()
    private val totalDoctorSearchResultCountLiveData = MutableLiveData<Int>()
    private val doctorListLiveData: LiveData<List<DoctorModel>> = MutableLiveData()

    // The locale is captured once here, so a later change of the selected locale does not reach
    // this formatter.
    private val dayMonthFormatterLiveData: LiveData<SimpleDateFormat> =
        MutableLiveData(SimpleDateFormat("d MMM", LocaleHelper.getSelectedLocale(context)))

    private val dayMonthYearFormatterLiveData: LiveData<SimpleDateFormat> =
        MutableLiveData(SimpleDateFormat("d MMM yyyy", LocaleHelper.getSelectedLocale(context)))

    private val innerAppointmentDateListLiveData by MutableLiveData(
        getAppointmentDateList()
    ).delegate(fieldName = "appointmentDateList", state = state)

    /**
     * Максимальное значение offset от текущей даты
     */
    private val maxDayOffsetFromCurrent = 13
    // Start of the current UTC day, fixed at construction; the window does not advance if the
    // ViewModel outlives that day.
    private val minDateUtc: Date =
        DateHelper.nowUtcDate.dateUtc.minOfDayUtc
    // With an offset of 13, the range runs from the start of day 0 to the end of day 13, which is
    // 14 calendar days inclusive.
    private val maxDateUtc: Date =
        minDateUtc.addDays(maxDayOffsetFromCurrent).maxOfDayUtc
    private val innerAppointmentDayDateListLiveData by MutableLiveData(
        getAppointmentDayDateList()
    ).delegate(fieldName = "appointmentDayList", state = state)

    private val dateUtcLiveData: LiveData<Date> = MutableLiveData()
    private val dateFormattedLiveData: LiveData<String> = MutableLiveData()
    private val dateAvailabilityLiveData: LiveData<Pair<Boolean, Boolean>> = MutableLiveData()
    private val filterListLiveData: LiveData<List<DoctorFilterModel.DoctorFilterItemModel>> = MutableLiveData()

    // Starts as false so no filter indicator shows before filters are first evaluated.
    private val hasFiltersLiveData: LiveData<Boolean> = MutableLiveData<Boolean>(false)

    private val cityDistinctLiveData: LiveData<CityModel> = MutableLiveData()
    private val bannerListLiveData: LiveData<List<BannerModel>> = MutableLiveData()
    private val doctorSortPriorityListDistinctLiveData: LiveData<List<Pair<DoctorSortType, DoctorSortOrder>>> =
        MutableLiveData()
    // Doctor list and clinic map keep separate location sources, so each list's location updates
    // are independent of the other.
    private val doctorLocationLiveData = LocationLiveData(context)
    private val isDoctorDistanceSortingEnabledLiveData: LiveData<Boolean> = MutableLiveData()
    private val isDoctorSortingEnabledLiveData: LiveData<Boolean> = MutableLiveData()
    private val doctorListLocationObserver = Observer<Location> { }
    private val emptyViewTextAndDrawableLiveData = MediatorLiveData<Pair<String, Int>>()
    private val mapEmptyViewTextAndDrawableLiveData = MediatorLiveData<Pair<String, Int>>()
    private val clinicLocationLiveData = LocationLiveData(context)
    private val innerMapAllCityClinicListLiveData: LiveData<List<ClinicModel>> = MutableLiveData()
    private val innerMapFilteredCityClinicListLiveData: LiveData<List<ClinicModel>> = MutableLiveData()
    private val mapClinicLatLngBoundsLiveData: LiveData<LatLngBounds> = MutableLiveData()

    private val clinicSortPriorityListLiveData by
        MutableLiveData<List<Pair<DoctorSortType, DoctorSortOrder>>>()
            .delegate(fieldName = "clinicSortPriorityList", state = state)

    private val isClinicSortingEnabledLiveData: LiveData<Boolean> = MutableLiveData()
    private val mapClinicClusterItemListDistinctLiveData: LiveData<List<MapClusterItem<ClinicModel>>> =
        MutableLiveData()
    private val mapClinicTriggerLiveData: LiveData<Any> = MutableLiveData()
    private val shouldPreserveClinicPositionLiveData = MutableLiveData<Boolean>()
    private val internalIsClinicDistanceSortingEnabledLiveData: LiveData<Boolean> = MutableLiveData()
    private val isClinicDistanceSortingEnabledLiveData: LiveData<Boolean> = MutableLiveData()
    private val clinicListLocationObserver = Observer<Location> { }
    private val mapClinicListLiveData: LiveData<List<ClinicModel>> = MutableLiveData()
    private val shouldCloseClinicDetailsTriggerLiveData = MutableLiveData<Boolean>()

    private var lastRequestedMapClinic: ClinicModel by InstanceStateProvider.NotNull(state)

    private var currentClinicLiveData by MutableLiveData<ClinicModel?>()
        .delegate(fieldName = "currentClinic", state = state)

    private val mapClinicClearCacheTickerJobMap = HashMap<Long, Job>()
    // Keys are matched through ClinicModel's equals and hashCode, so a model that differs in any
    // compared field will not find an existing entry.
    private val mapClinicDoctorListMapLiveData =
        MutableLiveData<HashMap<ClinicModel, List<DoctorModel>>>(HashMap())
    private val mapClinicShowLoadingProgressIdsDistinctLiveData: LiveData<Set<Long>> = MutableLiveData()
    private val currentMapClinicDoctorListLiveData: LiveData<Pair<ClinicModel, List<DoctorModel>>> =
        MutableLiveData()
    // These per-key paging, error and cache records are plain collections and are not restored
    // after process death.
    private val currentMapClinicDoctorListPage = HashMap<Long, Int>()
    private val hasMapClinicDoctorListNextPage = HashMap<Long, Boolean>()
    private val mapClinicLoadingErrorIds: MutableSet<Long> = mutableSetOf()
    private val mapClinicCachedDoctorSet: MutableSet<Long> = mutableSetOf()
    private val mapClinicDoctorCountLiveData: LiveData<HashMap<Long, Int>> = MutableLiveData()
    private val mapClinicDoctorCountFormattedLiveData: LiveData<Map<Long, String>> = MutableLiveData()
    private val filterSearchResultCountFormattedLiveData: LiveData<String> = MutableLiveData()
    private val isSortingEnabledLiveData: LiveData<Boolean> = MutableLiveData()
    private val shouldMapClinicListScrollToStart: LiveData<Boolean> = MutableLiveData()
    private val shouldDoctorListScrollToStart: LiveData<Boolean> = MutableLiveData()
    // Plain field, so a pending request to invalidate appointment dates is lost on process death.
    private var invalidateAppointmentDates = false

    // Anonymous users always get false here; only an authorized user sees the repository's loyalty
    // value.
    private val isLoyaltyAvailableLiveData: LiveData<Boolean> =
        userRepository.isLoyaltyAvailableLiveData
            .combineWithAuth(
                onSuccessResult = { _, isLoyaltyAvailable ->
                    isLoyaltyAvailable
                },
                onAnonymousResult = { false }
            )

}
