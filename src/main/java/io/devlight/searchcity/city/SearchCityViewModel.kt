/*
 * Runs a city search within a selected region and then saves the city the user picks. The typed
 * query is cut to empty below the minimum length, deduplicated and debounced, and a change to it
 * or to the region triggers a search. A search fetches the region's full city list once, caches it
 * by region id, filters it locally by case-insensitive substring, sorts it and highlights each
 * match. A separate mediator chooses the empty-view text and icon from connectivity, request
 * errors, region and query. Searches start only after restoreState begins observing the trigger,
 * because a MediatorLiveData listens to its sources only while it is observed.
 */
package io.devlight.searchcity.city

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.compareByCollator
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.mapper.dictionary.CityModelMapper
import io.devlight.core.platform.mapper.dictionary.RegionModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.ChangeCitySearchLaunchRequest
import io.devlight.core.platform.resource.request.SearchCityLaunchRequest
import io.devlight.core.platform.resource.request.SearchCityQueryLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.localization.R
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import java.text.Collator

class SearchCityViewModel(
    private val context: Context,
    private val cityRepository: CityRepository,
    private val userRepository: UserRepository,
    private val cityMapper: CityModelMapper,
    private val regionMapper: RegionModelMapper,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<SearchCityLaunchRequest>(connectivityLiveData) {

    /**
     * Delay in milliseconds applied to query changes before they can trigger a search.
     */
    private val defaultDebounceDuration = 500L
    private val defaultMinSearchCharactersCount = 1

    /**
     * Cache of each region's complete city list, keyed by region id; nothing here removes entries,
     * so a region is fetched again only when its cached list is empty.
     */
    private val regionCityListMap = HashMap<Long, List<CityModel>>()

    /**
     * Starts as an empty list, so observers get a value before the first search finishes.
     */
    val citySearchResultListLiveData: LiveData<List<CityModel>> = MutableLiveData<List<CityModel>>(emptyList())

    val regionLiveData: LiveData<RegionModel?> by
        instanceStateLiveData<RegionModel?>(null, "EXTRA_KEY_SEARCH_CITY_INITIAL_REGION")

    val forceCloseCitySearchLiveData: LiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    private val searchCityType: CityType? by instanceStateNullable("EXTRA_KEY_SEARCH_CITY_TYPE")

    var city: CityModel? by instanceState(null)

    val searchQueryLiveData: MutableLiveData<String> by instanceStateLiveData("")

    // Queries shorter than the minimum length are emitted as an empty string
    private val debounceSearchQueryLiveData = Transformations
        .distinctUntilChanged(searchQueryLiveData
            .map {
                // The lambda reads minSearchCharactersCountLiveData, which is initialized further
                // down; this works because map runs the lambda only once the result is observed,
                // after construction.
                it.getNonNull().let { query ->
                    if (query.length >= (minSearchCharactersCountLiveData.value
                            ?: defaultMinSearchCharactersCount)
                    ) query else null
                }.getNonNull()
            })
        .debounce(defaultDebounceDuration)

    /**
     * The values it receives are ignored: a region change searches without a toast, while a query
     * change may warn that no region has been chosen.
     */
    private val searchTriggerLiveData = object : MediatorLiveData<Any?>() {
        init {
            addSource(regionLiveData) { searchIfEligible(false) }
            addSource(debounceSearchQueryLiveData) { searchIfEligible(true) }
        }
    }

    private var minSearchCharactersCount: Int by instanceState(defaultMinSearchCharactersCount)

    /**
     * Every setValue or postValue also writes the value into the saved-state property, so the
     * threshold survives process recreation.
     */
    private val minSearchCharactersCountLiveData = object : MutableLiveData<Int>(minSearchCharactersCount) {
        override fun postValue(value: Int) {
            minSearchCharactersCount = value
            super.postValue(value)
        }

        override fun setValue(value: Int) {
            minSearchCharactersCount = value
            super.setValue(value)
        }
    }

    /**
     * Pairs a message with a drawable resource id and picks the first matching case: offline, then
     * a non-cancellation request error, then no region, then a query that is too short, otherwise
     * no results.
     */
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> = object : MediatorLiveData<Pair<String, Int>>() {
        init {
            addSource(connectivityLiveData) { invalidateErrorText() }
            addSource(debounceSearchQueryLiveData) { invalidateErrorText() }
            addSource(regionLiveData) { invalidateErrorText() }
            // Forwards only non-null errors, so clearing an error does not recompute the text by
            // itself; the check below still reads errorLiveData.value directly.
            addSource(MediatorLiveData<RequestError<SearchCityLaunchRequest>?>().apply {
                addSource(errorLiveData) {
                    if (it != null) value = it
                }
            }) { invalidateErrorText() }
        }

        private fun invalidateErrorText() {
            val requestError = errorLiveData.value
            val (serverErrorText, serverErrorIconResId) = when {
                connectivityLiveData.value.isFalse() -> context.getString(R.string.app_error_no_connection) to io.devlight.core.platform.R.drawable.img_empty_view_no_internet_connection
                requestError != null && !requestError.isCancellationError() -> {
                    val message = requestError.message
                    (if (!message.isNullOrEmpty()) message else context.getString(R.string.app_error_request_error)) to io.devlight.core.platform.R.drawable.img_empty_view_server_error
                }
                regionLiveData.value == null -> context.getString(R.string.search_hint_select_region_first) to io.devlight.core.platform.R.drawable.img_empty_view_map
                debounceSearchQueryLiveData.value.getNonNull().length < minSearchCharactersCount -> context.getString(
                    R.string.format_search_hint_min_search_characters,
                    minSearchCharactersCount.toString()
                ) to io.devlight.core.platform.R.drawable.img_empty_view_map
                else -> context.getString(R.string.search_hint_no_result) to io.devlight.core.platform.R.drawable.img_empty_view_search
            }
            val pair = serverErrorText to serverErrorIconResId
            // Skips an emission when the pair is unchanged, so the empty view is not redrawn for
            // nothing.
            if (value != pair) value = pair
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Observing the trigger activates its sources; the callback runs a search without the
        // region toast.
        observeDisposingIfNotActive(searchTriggerLiveData) { searchIfEligible(false) }
    }

    private fun searchIfEligible(showToastOnAbsentRegion: Boolean) {
        val region = regionLiveData.value
        // A missing region maps to id 0, which the first branch treats as having no region.
        val regionId = region?.id ?: 0L
        val searchQuery = debounceSearchQueryLiveData.value.getNonNull()
        when {
            regionId == 0L -> {
                if (showToastOnAbsentRegion && searchQuery.isNotEmpty()) showToastSimple { setTextResId(R.string.search_hint_select_region_first) }
            }
            // With a short query the whole region list is shown; because the query is empty here,
            // indexOf returns 0 for every city and the list ends up sorted by name alone.
            searchQuery.length < minSearchCharactersCount -> launchRequest(citySearchResultListLiveData, SearchCityQueryLaunchRequest) {
                if (regionId == 0L) return@launchRequest emptyList()
                val regionCityList = regionCityListMap[regionId]
                    ?: cityRepository.remoteSearch("", regionId, searchCityType?.key).map { cityMapper.mapFrom(it) }
                        .apply { regionCityListMap[regionId] = this }
                sortAndHighlightMatch(searchQuery, regionCityList)
            }
            else -> launchRequest(citySearchResultListLiveData, SearchCityQueryLaunchRequest) {
                // Unlike the short-query branch, an empty cached list is treated as missing and
                // fetched again.
                val regionCityList = regionCityListMap[regionId]?.takeIf { it.isNotEmpty() }
                    ?: cityRepository.remoteSearch("", regionId, searchCityType?.key).map { cityMapper.mapFrom(it) }
                        .apply { regionCityListMap[regionId] = this }
                // For example, the query "ov" keeps "Kovel" and "Ovruch" but drops "Lutsk".
                sortAndHighlightMatch(searchQuery, regionCityList.filter { it.name.contains(searchQuery, true) })
            }
        }
    }

    /**
     * Sorts by the position of the first case-insensitive match, with Int.MAX_VALUE when there is
     * none, then by name using the default-locale Collator; "Ovruch" (index 0) comes before
     * "Kovel" (index 1). Setting nameFormatted changes the same objects that are held in the
     * cache.
     */
    private fun sortAndHighlightMatch(searchQuery: String, list: List<CityModel>): List<CityModel> {
        val collator = Collator.getInstance()
        return list
            .sortedWith(compareByCollator(collator, { name.indexOf(searchQuery, ignoreCase = true).let { index -> if (index >= 0) index else Int.MAX_VALUE } }, { name }))
            .onEach { it.nameFormatted = TextSpanHelper.highlightFirst(it.name, searchQuery) }
    }

    /**
     * Repeats the search for the current region and query and allows the toast when no region is
     * selected.
     */
    fun refreshSearch() {
        searchIfEligible(true)
    }

    fun changeCity(city: CityModel) {
        // While an earlier change request is still running, a new one is refused with a toast
        // rather than queued.
        if (isRequestJobActive(ChangeCitySearchLaunchRequest)) showToastSimple { setTextResId(R.string.app_error_description_wait_request) }
        else {
            // The city is stored before the region check, so with no region it is saved in state
            // but never sent.
            this.city = city
            val region = regionLiveData.value ?: return
            // Passes no target LiveData, so the request's result is not published anywhere.
            launchRequest(null, ChangeCitySearchLaunchRequest) { userRepository.changeCity(cityMapper.mapTo(city), regionMapper.mapTo(region)) }
        }
    }
}
