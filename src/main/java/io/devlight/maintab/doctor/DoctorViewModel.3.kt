package io.devlight.maintab.doctor

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.libraries.maps.model.LatLng
import com.google.android.libraries.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.cancelIfNeeded
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.location.cluster.MapClusterItem
import io.devlight.maintab.doctor.delegate.DateSwitcherDelegate
import io.devlight.model.BannerModel
import io.devlight.model.clinic.sort.ClinicSortOrder
import io.devlight.model.clinic.sort.ClinicSortType
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.doctor.DoctorModel
import io.devlight.model.doctor.filter.DoctorFilterModel
import io.devlight.model.doctor.sort.DoctorSortOrder
import io.devlight.model.doctor.sort.DoctorSortType
import java.util.Date
import kotlinx.coroutines.Job

class DoctorViewModel : BaseViewModel<DoctorLaunchRequest>(),
    FcmNotificationHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate,
    DateSwitcherDelegate {

    override val maxDayOffsetFromCurrent: Int = 0

    var isLastDoctorListFilterSuccessHasData: Boolean = false

    var lastDoctorListFilterSuccessUrl: String? = null

    /**
     * Falls back to 1 when no filter value is set.
     */
    val page: Int
        get() = doctorFilterModelLiveData.value?.page ?: 1

    private var initialCity by instanceStateProvider.createNullableObject<CityModel>()
    private var initialSpecialty by instanceStateProvider.createNullableObject<DoctorSpecialtyModel>()
    private var initialClinic by instanceStateProvider.createNullableObject<ClinicModel>()
    private var initialIsHomeVisitingDoctorFilter by instanceStateProvider.createNullableObject<Boolean>()

    val defaultCityLiveData: LiveData<CityModel>

    private val innerIsInMapModeLiveData by savedStateMutableLiveObservable(false)

    val isInMapModeLiveData: LiveData<Boolean>

    private val doctorFilterModelLiveData by savedStateMutableLiveData(DoctorFilterModel())

    val filterSpecialtyListDistinctLiveData: LiveData<List<DoctorSpecialtyModel>>

    val filterClinicListDistinctLiveData: LiveData<List<ClinicModel>>

    val isChildDoctorLiveData: LiveData<Boolean>

    val isHomeVisitingDoctorLiveData: LiveData<Boolean>

    //DOCTOR LIST VIEW
    val doctorListLiveData: LiveData<List<DoctorModel>>

    //DATE
    private val innerAppointmentDateListLiveData by savedStateMutableLiveObservable<ArrayList<Long>>()

    private val innerAppointmentDayDateListLiveData by savedStateMutableLiveObservable<ArrayList<Long>>()

    override val minDateUtc: Date

    override val maxDateUtc: Date

    override val dateUtcLiveData: LiveData<Date>

    override val dateFormattedLiveData: LiveData<String>

    override val dateAvailabilityLiveData: LiveData<Pair<Boolean, Boolean>>

    //FILTER DATA
    val filterListLiveData: LiveData<List<DoctorFilterModel.DoctorFilterItemModel>>

    val hasFiltersLiveData: LiveData<Boolean>

    //MAIN DATA
    val cityDistinctLiveData: LiveData<CityModel>

    val bannerListLiveData: LiveData<List<BannerModel>>

    //SORTING
    val doctorSortPriorityListDistinctLiveData: LiveData<List<Pair<DoctorSortType, DoctorSortOrder>>>
    var hasPrimaryDoctorListNextPage: Boolean = false
        private set

    //Common doctor list
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String?, Int?>>

    //Map clinic list
    val mapEmptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String?, Int?>>

    private val mapClinicClearCacheTickerJobMap: HashMap<Long, Job>

    val mapClinicLatLngBoundsLiveData: LiveData<LatLngBounds>

    val clinicSortPriorityListLiveData by savedStateMutableLiveObservable<List<Pair<ClinicSortType, ClinicSortOrder>>>()

    val mapClinicClusterItemListDistinctLiveData: LiveData<List<MapClusterItem<ClinicModel>>>

    val shouldPreserveClinicPositionLiveData: MutableLiveData<Boolean>

    val isClinicDistanceSortingEnabledLiveData: LiveData<Boolean>

    val mapClinicListLiveData: LiveData<List<ClinicModel>>

    private val mapClinicDoctorListMapLiveData: MutableLiveData<HashMap<ClinicModel, List<DoctorModel>>>

    private val mapClinicShowLoadingProgressIdsDistinctLiveData: LiveData<Set<Long>>

    private val currentMapClinicDoctorListPage: HashMap<Long, Int>

    private val hasMapClinicDoctorListNextPage: HashMap<Long, Boolean>

    private val mapClinicCachedDoctorSet: MutableSet<Long>

    private val mapClinicDoctorCountLiveData: LiveData<HashMap<Long, Int>>

    /**
     * Null locations and fixes with a latitude or longitude of exactly 0.0 are ignored, so they
     * never overwrite the stored filter coordinates.
     */
    private val doctorListLocationObserver = Observer<Location?> { location ->
        if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
            (doctorFilterModelLiveData.value ?: DoctorFilterModel()).run {

                // If the filter lacks either coordinate there is no start point, so the first
                // usable fix is always written.
                val startPoint = if (latitude == null || longitude == null) null else LatLng(latitude!!, longitude!!)
                val endPoint = LatLng(location.latitude, location.longitude)

                // Update the filter only when the location moved by at least 50 meters
                if (startPoint == null || SphericalUtil.computeDistanceBetween
                                (startPoint, endPoint) >= 50.0)
                    // copy keeps every other filter field; only the coordinates change.
                    doctorFilterModelLiveData.value = copy(latitude = location.latitude, longitude = location.longitude)
            }
        }
    }

    /**
     * The visible doctor list is emptied before anything else, even when the filter is null.
     */
    private fun invalidateDoctorListFilter(data: DoctorFilterModel?) {
        doctorListLiveData.value(emptyList())

        // A null filter leaves the list empty and skips every reset and reload below.
        if (data == null) return

        if (isInMapModeLiveData.value.isTrue) {
            // The shown clinic is read before clearCurrentClinic runs further down; swapping that
            // order would lose it.
            val shownClinic = currentlyShownClinic
            if (shownClinic != null) {
                // The shown clinic's ticker job is not cancelled, only removed from the map
                // together with the cancelled ones.
                mapClinicClearCacheTickerJobMap.filter { it.key != shownClinic.id }.forEach { (_, job) -> job.cancelIfNeeded() }
                mapClinicClearCacheTickerJobMap.clear()

                //clinic details stuff
                val tempClinicDoctorListMap = HashMap<ClinicModel, List<DoctorModel>>()

                // Only the shown clinic keeps its doctor list, or an empty one if none was cached,
                // so its details stay populated while every other clinic's list is dropped.
                tempClinicDoctorListMap[shownClinic] = mapClinicDoctorListMapLiveData.value?.get(shownClinic)
                        ?: ArrayList()
                mapClinicDoctorListMapLiveData.value(tempClinicDoctorListMap)

                // Loading indicators survive only for the shown clinic's id; an absent set becomes
                // empty.
                mapClinicShowLoadingProgressIdsDistinctLiveData.value(mapClinicShowLoadingProgressIdsDistinctLiveData.value?.filter { it == shownClinic.id }?.toMutableSet()
                        ?: mutableSetOf())

                mapClinicDoctorCountLiveData.value(hashMapOf())

                currentMapClinicDoctorListPage.clear()

                hasMapClinicDoctorListNextPage.clear()

                mapClinicCachedDoctorSet.clear()

                shouldPreserveClinicPositionLiveData.value = false
                clearCurrentClinic()

                // Reloads the shown clinic's doctors under the new filter, after its page,
                // next-page and cache state were cleared above.
                loadClinicDoctorListIfNeeded(clinic = shownClinic, isFilterChanged = true)
            } else {
                mapClinicClearCacheTickerJobMap.forEach { (_, job) -> job.cancelIfNeeded() }
                mapClinicClearCacheTickerJobMap.clear()
                mapClinicDoctorListMapLiveData.value(hashMapOf())
                mapClinicShowLoadingProgressIdsDistinctLiveData.value(mutableSetOf())
                mapClinicDoctorCountLiveData.value(hashMapOf())
                currentMapClinicDoctorListPage.clear()
                hasMapClinicDoctorListNextPage.clear()
                mapClinicCachedDoctorSet.clear()
                shouldPreserveClinicPositionLiveData.value = false
                // With no shown clinic, only the last requested clinic, if any, is reloaded.
                lastRequestedMapClinic?.let { loadClinicDoctorListIfNeeded(clinic = it, isFilterChanged = true) }
            }
        }

        // Distance sorting without coordinates skips the request, so the list stays empty until a
        // filter with latitude and longitude arrives.
        if (data.hasDistanceSorting && !data.hasLatLng) return
        refreshDoctorList()
    }

    fun refreshMapClinics() {
        getAllCityClinics()
    }
}
