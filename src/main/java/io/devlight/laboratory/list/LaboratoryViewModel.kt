/*
 * Keeps the laboratory catalogue's filter (city, region, chosen laboratories, sort priorities and
 * map coordinates) in one saved LiveData and derives every screen-facing LiveData from it. All
 * edits, whether from the UI, a city-search result, an FCM notification or a deep link, build a
 * new filter from the current value and write it back. A location observer feeds coordinates into
 * the filter only while a DISTANCE sort is present, and restoreState must run so that this switch
 * is observed. On first restore the city is resolved from the user or a default, and the default
 * laboratory list for that city is then loaded into defaultLaboratoryListLiveData.
 */
package io.devlight.laboratory.list

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.google.android.libraries.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.fcm.FcmNotificationHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.dependantLiveData
import io.devlight.core.platform.extension.mapWithPrevious
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.dictionary.RegionModelMapper
import io.devlight.core.platform.mapper.laboratory.LaboratoryModelMapper
import io.devlight.core.platform.resource.request.LaboratoryLaunchRequest
import io.devlight.core.platform.resource.request.LaboratoryListLoadLaunchRequest
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.dictionary.RegionRepository
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortOrder
import io.devlight.firebase.dynamiclinks.FirebaseDeepLinkSortType
import io.devlight.laboratory.list.list.LaboratoryListViewModelInterface
import io.devlight.laboratory.list.map.LaboratoryMapViewModelInterface
import io.devlight.location.LocationLiveData
import io.devlight.model.deeplink.DeepLinkInfoModel
import io.devlight.model.deeplink.DeepLinkSortOrder
import io.devlight.model.deeplink.DeepLinkSortType
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.model.fcm.typemodel.FcmNotificationLaboratoryCatalogSearchFilterModel
import io.devlight.model.laboratory.LaboratoryFilterModel
import io.devlight.model.laboratory.LaboratoryFilterType
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.laboratory.LaboratorySortOrder
import io.devlight.model.laboratory.LaboratorySortType
import io.devlight.navigation.SearchCityNavigable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Shared by the list and map screens through their two interfaces; FCM, deep-link and dynamic-link
 * handling is delegated to the injected handler objects.
 */
class LaboratoryViewModel(
    appContext: Context,
    internal val laboratoryRepository: LaboratoryRepository,
    private val userRepository: UserRepository,
    internal val cityRepository: CityRepository,
    private val regionRepository: RegionRepository,
    internal val cityModelMapper: CityModelMapper,
    internal val laboratoryModelMapper: LaboratoryModelMapper,
    private val regionModelMapper: RegionModelMapper,
    private val searchCityNavigable: SearchCityNavigable,
    fcmNotificationHandlerDelegate: FcmNotificationHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratoryLaunchRequest>(connectivityLiveData),
    LaboratoryListViewModelInterface<LaboratoryLaunchRequest>,
    LaboratoryMapViewModelInterface<LaboratoryLaunchRequest>,
    FcmNotificationHandlerDelegate by fcmNotificationHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate,
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate {

    /**
     * Written only inside the defaultCityLiveData pipeline: it holds the default city emitted
     * before the current one, or the current one after the first emission.
     */
    internal var previousCity: CityModel? = null

    /**
     * Backed by instanceStateLiveData and starts as an empty LaboratoryFilterModel; every method
     * below reads its value (falling back to a new empty model on null) and writes a modified
     * copy.
     */
    val laboratoryFilterLiveData: LiveData<LaboratoryFilterModel> by instanceStateLiveData(
        LaboratoryFilterModel()
    )
    /**
     * Private so map mode changes only through toggleShowMode, clearData and the apply* methods;
     * views read isInMapModeLiveData.
     */
    private val innerIsInMapModeLiveData: MutableLiveData<Boolean> by instanceStateLiveData(false)

    /**
     * Read from instance state under its key and consumed once by restoreState, which sets it back
     * to null after applying it.
     */
    private var initialCity: CityModel? by instanceStateNullable("EXTRA_KEY_LABORATORY_CITY")

    /**
     * Both interfaces get the same LiveData object, so a filter change made from the map screen
     * shows on the list screen and vice versa.
     */
    override val filterMapLiveData: LiveData<LaboratoryFilterModel> = laboratoryFilterLiveData
    override val filterListLiveData: LiveData<LaboratoryFilterModel> = laboratoryFilterLiveData

    val defaultCityLiveData: LiveData<CityModel?>
    val hasFiltersLiveData: LiveData<Boolean?>

    val laboratoryFilterItemListLiveData: LiveData<List<LaboratoryFilterModel.FilterItemModel>>
    val laboratoryFilterSortPriorityListLiveData: LiveData<List<Pair<LaboratorySortType, LaboratorySortOrder>>>

    val isSortingEnabledLiveData: LiveData<Boolean>
    val isInMapModeLiveData: LiveData<Boolean>

    private val locationLiveData = LocationLiveData(appContext)
    /**
     * Registered and removed from the isDistanceSortingEnabledLiveData mapping; it only rewrites
     * the filter's latitude and longitude.
     */
    private val laboratoryListLocationObserver = Observer<Location> { location ->
        if (location.latitude == 0.0 || location.longitude == 0.0) return@Observer
        val currentFilter = laboratoryFilterLiveData.value ?: LaboratoryFilterModel()
        val currentLatitude = currentFilter.latitude
        val currentLongitude = currentFilter.longitude
        // Update the filter coordinates only after a shift of at least 50 meters
        if (currentLatitude == null
            || currentLongitude == null
            || SphericalUtil.computeDistanceBetween(
                LatLng(currentLatitude, currentLongitude),
                LatLng(location.latitude, location.longitude)
            ) >= 50
        ) {
            laboratoryFilterLiveData.value(
                currentFilter.copy(
                    latitude = location.latitude,
                    longitude = location.longitude
                )
            )
        }
    }
    /**
     * Its mapping has a side effect, and LiveData map only runs while the result is observed, so
     * restoreState must observe it for location tracking to switch on or off.
     */
    private val isDistanceSortingEnabledLiveData: LiveData<Boolean>

    /**
     * Filled by loadDefaultLaboratories through launchRequest.
     */
    val defaultLaboratoryListLiveData: MutableLiveData<List<LaboratoryModel>> = MutableLiveData()

    /**
     * Both emit the filter's city only when it differs from the last emitted one, so a filter edit
     * that keeps the city emits nothing.
     */
    val cityDistinctLiveData: LiveData<CityModel?>
    val newFilterCityDistinctLiveData: LiveData<CityModel?>

    init {
        // Re-runs on every user change: it uses the user's cityId, or the unauthorized-user
        // default id when there is no user or no cityId, and fetches the city on Dispatchers.IO; a
        // null city lookup emits null.
        defaultCityLiveData = userRepository.observeUserChange()
            .map { user ->
                cityRepository.get(
                    user?.cityId ?: cityRepository.getDefaultUnauthorizedUserCityId(),
                    null
                )?.let(cityModelMapper::mapFrom)
            }
            .asLiveData(context = Dispatchers.IO)
            .mapWithPrevious { previousLocation, currentLocation ->
                previousCity = previousLocation ?: currentLocation
                // Example: emissions A then B set previousCity to A and then A again, because the
                // first emission has no predecessor and falls back to itself.
                currentLocation
            }.distinctUntilChanged()

        // The right side is the filter itself only when swapping in the default city leaves it
        // equal, so the result turns on the city alone: filter city equal to default city gives
        // false even with chosen laboratories, a different city gives true, and with no default
        // city it is true whenever a filter exists.
        hasFiltersLiveData = dependantLiveData(
            laboratoryFilterLiveData, defaultCityLiveData
        ) {
            (laboratoryFilterLiveData.value != defaultCityLiveData.value?.let {
                laboratoryFilterLiveData.value.takeIf { filter ->
                    (filter ?: LaboratoryFilterModel()).copy(city = it) == laboratoryFilterLiveData.value!!
                }
            })
        }

        // A null filter yields the item list of an empty filter.
        laboratoryFilterItemListLiveData = laboratoryFilterLiveData.map {
            (it ?: LaboratoryFilterModel()).filterList
        }.distinctUntilChanged()

        laboratoryFilterSortPriorityListLiveData = laboratoryFilterLiveData.map {
            it?.sortPriorityList ?: emptyList()
        }.distinctUntilChanged()

        // True when at least one sort pair is selected; resetSortValues empties the list and turns
        // this off.
        isSortingEnabledLiveData = laboratoryFilterSortPriorityListLiveData.map {
            it.isNotEmpty()
        }.distinctUntilChanged()

        // A null flag reads as false here.
        isInMapModeLiveData = innerIsInMapModeLiveData.map {
            it.isTrue()
        }

        // Location updates are observed only while sorting by distance is selected
        isDistanceSortingEnabledLiveData =
            laboratoryFilterSortPriorityListLiveData.map { sortingList ->
                (sortingList.any { it.first == LaboratorySortType.DISTANCE })
                    .also { isDistanceEnabled ->
                        if (isDistanceEnabled) {
                            // LiveData ignores a second observeForever with the same observer and
                            // removeObserver of an absent one does nothing, so repeated sort
                            // changes never stack registrations.
                            locationLiveData.observeForever(laboratoryListLocationObserver)
                        } else {
                            locationLiveData.removeObserver(laboratoryListLocationObserver)
                        }
                    }
            }

        cityDistinctLiveData = laboratoryFilterLiveData.map { it?.city }
            .distinctUntilChanged()
        // The source callback copies the filter's city into the mediator; distinctUntilChanged
        // then drops repeats of the same city.
        newFilterCityDistinctLiveData = object : MediatorLiveData<CityModel?>() {
            init {
                addSource(laboratoryFilterLiveData) { filter ->
                    value = filter?.city
                }
            }
        }.distinctUntilChanged()
    }

    /**
     * Runs after the base restore so saved values, including initialCity, are available.
     */
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        val filter = laboratoryFilterLiveData.value ?: LaboratoryFilterModel()
        // An initial city from instance state replaces the filter with copyWithNoFilters and that
        // city, then is cleared so later restores keep the user's edits.
        if (initialCity != null) {
            laboratoryFilterLiveData.value(
                filter.copyWithNoFilters()
                    .copy(city = initialCity ?: filter.city)
            )
            initialCity = null
        }
        // The one-time loading below runs only while no one observes the filter yet, so it does
        // not run again once the screen is subscribed.
        if (!laboratoryFilterLiveData.hasActiveObservers()) {
            launchRequest {
                // The city is resolved only if the filter has none, whether restored or set from
                // initialCity above.
                if (laboratoryFilterLiveData.value?.city == null) {
                    // A user counts only with both regionId and cityId; otherwise the default
                    // unauthorized city is used with a null region.
                    userRepository.getUser()?.takeIf {
                        it.regionId != null && it.cityId != null
                    }.let { userModel ->
                        if (userModel == null) {
                            cityRepository.getDefaultUnauthorizedUserCityId().let { cityId ->
                                cityModelMapper.mapFrom(
                                    cityRepository.get(cityId, null)!!
                                )
                            }.let { cityModel ->
                                withContext(Dispatchers.Main) {
                                    setFilteredCity(cityModel, null)
                                }
                            }
                        } else {
                            // Loads both the user's city and region so setFilteredCity gets a
                            // matching pair.
                            Pair(
                                cityModelMapper.mapFrom(
                                    cityRepository.get(userModel.cityId!!, null)!!
                                ),
                                regionModelMapper.mapFrom(
                                    regionRepository.get(userModel.regionId!!)!!
                                )
                            ).let { (cityModel, regionModel) ->
                                withContext(Dispatchers.Main) {
                                    setFilteredCity(cityModel, regionModel)
                                }
                            }
                        }
                    }
                }

                // Runs after the city step so its default argument reads the filter as it stands
                // at that point.
                withContext(Dispatchers.Main) {
                    loadDefaultLaboratories()
                }
            }
        }

        // Keeps isDistanceSortingEnabledLiveData observed so its mapping, which adds or removes
        // the location observer, actually runs.
        isDistanceSortingEnabledLiveData.observeDisposingIfNotActive()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The explicit qualifier picks BaseViewModel's implementation among the supertypes.
        super<BaseViewModel>.onActivityResult(requestCode, resultCode, data)
        // A non-null parse result is a city and region pair applied through setFilteredCity, which
        // also clears chosen laboratories.
        searchCityNavigable.parseSearchRegionResult(requestCode, resultCode, data)?.let { city ->
            setFilteredCity(city.first, city.second)
        }
    }

    override fun onCleared() {
        // The observer was added with observeForever, which does not follow a lifecycle, so it is
        // removed here along with the ViewModel.
        locationLiveData.removeObserver(laboratoryListLocationObserver)
        super.onCleared()
    }

    fun toggleShowMode() {
        // A null flag counts as false, so the first toggle switches to map mode.
        innerIsInMapModeLiveData.value(!innerIsInMapModeLiveData.value.isTrue())
    }

    /**
     * Default arguments are evaluated at call time: the current filter and a
     * LaboratoryListLoadLaunchRequest.
     */
    fun loadDefaultLaboratories(
        laboratoryFilterModel: LaboratoryFilterModel? = laboratoryFilterLiveData.value,
        laboratoryLaunchRequest: LaboratoryLaunchRequest = LaboratoryListLoadLaunchRequest
    ) {
        launchRequest(defaultLaboratoryListLiveData, laboratoryLaunchRequest) {
            // Falls back to city id 1 when the filter or its city is null; every loaded laboratory
            // is mapped to a LaboratoryModel.
            laboratoryRepository.loadLaboratories(
                cityId = laboratoryFilterModel?.city?.id ?: 1L
            ).map {
                laboratoryModelMapper.mapFrom(it)
            }
        }
    }

    /**
     * Restores the default city and clears chosen laboratories but keeps sort and coordinates; a
     * null default city leaves the filter with no city.
     */
    fun resetFilterValues() {
        laboratoryFilterLiveData.value(
            (laboratoryFilterLiveData.value
                ?: LaboratoryFilterModel()).copy(
                city = defaultCityLiveData.value,
                laboratoryList = emptyList()
            )
        )
    }

    /**
     * Clears only the sort list; with DISTANCE gone, location updates stop.
     */
    fun resetSortValues() {
        laboratoryFilterLiveData.value(
            (laboratoryFilterLiveData.value
                ?: LaboratoryFilterModel()).copy(
                sortPriorityList = emptyList()
            )
        )
    }

    /**
     * Replaces the whole sort list, so its order is the priority order; a list with DISTANCE
     * starts location tracking.
     */
    fun setLaboratorySorting(list: List<Pair<LaboratorySortType, LaboratorySortOrder>>) {
        laboratoryFilterLiveData.value(
            (laboratoryFilterLiveData.value ?: LaboratoryFilterModel())
                .copy(
                    sortPriorityList = list
                )
        )
    }

    /**
     * Replaces the chosen laboratories without touching the city.
     */
    fun setFilteredLaboratories(list: List<LaboratoryModel>) {
        laboratoryFilterLiveData.value(
            (laboratoryFilterLiveData.value ?: LaboratoryFilterModel())
                .copy(
                    laboratoryList = list
                )
        )
    }

    /**
     * Removing the city chip also clears laboratories, matching setFilteredCity's rule that
     * laboratories belong to one city.
     */
    fun removeLaboratoryFilterItem(laboratoryFilter: LaboratoryFilterModel.FilterItemModel) {
        (laboratoryFilterLiveData.value ?: LaboratoryFilterModel()).let { filter ->
            var city = filter.city
            var listLaboratory = filter.laboratoryList

            when (laboratoryFilter.filterType) {
                LaboratoryFilterType.CITY -> {
                    city = defaultCityLiveData.value
                    listLaboratory = emptyList()
                }
                LaboratoryFilterType.LABORATORY -> {
                    // Drops every laboratory equal to the item's data, duplicates included.
                    listLaboratory = listLaboratory.filter { it != laboratoryFilter.data }
                }
                else -> Unit
            }

            // Other filter types still write the filter back unchanged.
            laboratoryFilterLiveData.value(filter.copy(city = city, laboratoryList = listLaboratory))
        }
    }

    /**
     * Resets only map mode; the filter is kept.
     */
    fun clearData() {
        innerIsInMapModeLiveData.value(false)
    }

    /**
     * Changing city always empties laboratoryList and replaces region, null included.
     */
    internal fun setFilteredCity(city: CityModel?, region: RegionModel?) {
        laboratoryFilterLiveData.value(
            (laboratoryFilterLiveData.value ?: LaboratoryFilterModel())
                .copy(
                    city = city,
                    region = region,
                    laboratoryList = emptyList()
                )
        )
    }

    /**
     * Map mode is set at once on the caller's thread; the filter is set later when the lookups
     * finish.
     */
    fun applyFcmSearch(searchModel: FcmNotificationLaboratoryCatalogSearchFilterModel) {
        innerIsInMapModeLiveData.value = searchModel.isMapMode ?: false

        launchRequest {
            // Read before the network calls, so filter edits made while they run are overwritten
            // by the final write.
            val initialFilter = laboratoryFilterLiveData.value ?: LaboratoryFilterModel()
            val cityId = searchModel.cityId
            val listLaboratoryId = searchModel.laboratoryIds ?: emptyList()
            val city = cityModelMapper.mapFrom(
                cityRepository.get(id = cityId, type = CityType.LABORATORY.key)!!
            )
            // One async lookup per id runs concurrently; awaitAll returns results in the ids'
            // order.
            val listLaboratory = listLaboratoryId.map {
                async {
                    this@LaboratoryViewModel.laboratoryModelMapper.mapFrom(
                        this@LaboratoryViewModel.laboratoryRepository.loadLaboratory(
                            cityId = cityId,
                            laboratoryId = it
                        )!!
                    )
                }
            }.awaitAll()

            // Writes the filter back on the main thread, keeping copyWithNoFilters of the old
            // filter plus the new city and laboratories.
            withContext(Dispatchers.Main) {
                laboratoryFilterLiveData.value(
                    initialFilter.copyWithNoFilters().copy(
                        city = city,
                        laboratoryList = listLaboratory
                    )
                )
            }
        }
    }

    /**
     * sortResult is only called with the first sort pair, and only when both sort type and order
     * mapped to known values.
     */
    fun applyFirebaseDeepLinkSortAndSearchParams(
        info: FirebaseDeepLinkInfo,
        sortResult: (Pair<LaboratorySortType, LaboratorySortOrder>) -> Unit = {}
    ) {
        innerIsInMapModeLiveData.value = info.isInMapMode ?: false

        launchRequest {
            val initialFilter = laboratoryFilterLiveData.value ?: LaboratoryFilterModel()
            // Example: a link without cityId keeps the current filter city, then the default city,
            // then id 1.
            val cityId = info.cityId ?: initialFilter.city?.id
            ?: defaultCityLiveData.value?.id ?: (1).toLong()
            // labBrandIds come first and labBrandId is appended, with no de-duplication: ids [3,
            // 5] plus 5 load three laboratories.
            val listLaboratoryId = arrayListOf<Long>().apply {
                info.labBrandIds?.let {
                    addAll(it)
                }
                info.labBrandId?.let {
                    add(it)
                }
            }
            val city = cityModelMapper.mapFrom(
                cityRepository.get(id = cityId, type = CityType.LABORATORY.key)!!
            )
            val listLaboratory = listLaboratoryId.map {
                async {
                    laboratoryModelMapper.mapFrom(
                        laboratoryRepository.loadLaboratory(
                            cityId = cityId,
                            laboratoryId = it
                        )!!
                    )
                }
            }.awaitAll()

            // A type without an order, or an unknown value, gives an empty list, which clears any
            // existing sort in the written filter.
            val sort = run {
                val sortType = when (info.sortType) {
                    FirebaseDeepLinkSortType.RATING -> LaboratorySortType.RATING
                    FirebaseDeepLinkSortType.FEEDBACK_COUNT -> LaboratorySortType.FEEDBACK_COUNT
                    FirebaseDeepLinkSortType.DISTANCE -> LaboratorySortType.DISTANCE
                    FirebaseDeepLinkSortType.POPULARITY -> LaboratorySortType.POPULARITY
                    FirebaseDeepLinkSortType.DISCOUNT -> LaboratorySortType.DISCOUNT
                    else -> null
                }
                val sortOrder = when (info.sortOrder) {
                    FirebaseDeepLinkSortOrder.ASCENDING -> LaboratorySortOrder.ASCENDING
                    FirebaseDeepLinkSortOrder.DESCENDING -> LaboratorySortOrder.DESCENDING
                    else -> null
                }
                if (sortType != null && sortOrder != null) {
                    listOf(sortType to sortOrder)
                } else {
                    emptyList()
                }
            }

            withContext(Dispatchers.Main) {
                laboratoryFilterLiveData.value(
                    initialFilter.copyWithNoFilters().copy(
                        city = city,
                        laboratoryList = listLaboratory,
                        sortPriorityList = sort
                    )
                )

                // Called after the filter write, so the callback sees the new filter already set.
                sort.firstOrNull()?.also {
                    sortResult(it)
                }
            }
        }
    }

    /**
     * Same flow as the Firebase variant, but only a single labBrandId is read.
     */
    fun applyWebUrlDeepLinkSortAndSearchParams(
        info: DeepLinkInfoModel,
        sortResult: (Pair<LaboratorySortType, LaboratorySortOrder>) -> Unit = {}
    ) {
        innerIsInMapModeLiveData.value = info.isInMapMode ?: false

        launchRequest {
            val initialFilter = laboratoryFilterLiveData.value ?: LaboratoryFilterModel()
            // Resolved in the same fallback order: link, current filter city, default city, then
            // 1.
            val cityId = info.cityId ?: initialFilter.city?.id
            ?: defaultCityLiveData.value?.id ?: (1).toLong()
            val listLaboratoryId = arrayListOf<Long>().apply {
                info.labBrandId?.let {
                    add(it)
                }
            }
            val city = cityModelMapper.mapFrom(
                cityRepository.get(id = cityId, type = CityType.LABORATORY.key)!!
            )
            val listLaboratory = listLaboratoryId.map {
                async {
                    laboratoryModelMapper.mapFrom(
                        laboratoryRepository.loadLaboratory(
                            cityId = cityId,
                            laboratoryId = it
                        )!!
                    )
                }
            }.awaitAll()

            val sort = run {
                // RATE and RATING both map to RATING; no branch yields DISTANCE, so a web link
                // never turns on location tracking.
                val sortType = when (info.sortType) {
                    DeepLinkSortType.POPULAR -> LaboratorySortType.POPULARITY
                    DeepLinkSortType.RATE, DeepLinkSortType.RATING -> LaboratorySortType.RATING
                    DeepLinkSortType.FEEDBACK_COUNT -> LaboratorySortType.FEEDBACK_COUNT
                    DeepLinkSortType.DISCOUNT -> LaboratorySortType.DISCOUNT
                    else -> null
                }
                val sortOrder = when (info.sortOrder) {
                    DeepLinkSortOrder.ASCENDING -> LaboratorySortOrder.ASCENDING
                    DeepLinkSortOrder.DESCENDING -> LaboratorySortOrder.DESCENDING
                    else -> null
                }
                if (sortType != null && sortOrder != null) {
                    listOf(sortType to sortOrder)
                } else {
                    emptyList()
                }
            }

            withContext(Dispatchers.Main) {
                laboratoryFilterLiveData.value(
                    initialFilter.copyWithNoFilters().copy(
                        city = city,
                        laboratoryList = listLaboratory,
                        sortPriorityList = sort
                    )
                )

                // As with the Firebase variant, the callback receives the one mapped pair after
                // the filter is written.
                sort.firstOrNull()?.also {
                    sortResult(it)
                }
            }
        }
    }

}
