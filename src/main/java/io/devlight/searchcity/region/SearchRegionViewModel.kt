/*
 * Drives a region search screen. Typed text is saved in instance state, filtered by a minimum
 * length, deduplicated and debounced, and each debounced value triggers a new search. A query
 * below the minimum shows every region, loaded once, sorted by collator and cached. A longer query
 * runs a local search, ranked by match position and highlighted. A mediator combines connectivity,
 * the query and request errors into the empty-view message and drawable. A result from the city
 * search screen publishes the chosen city and, optionally, a request to close this screen.
 */
package io.devlight.searchcity.region

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.compareByCollator
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.mapper.dictionary.RegionModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.SearchRegionInitialLaunchRequest
import io.devlight.core.platform.resource.request.SearchRegionLaunchRequest
import io.devlight.core.platform.resource.request.SearchRegionQueryLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.RegionRepository
import io.devlight.localization.R
import io.devlight.model.dictionary.RegionModel
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.dictionary.city.CityType
import io.devlight.navigation.SearchCityNavigable
import java.text.Collator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchRegionViewModel(
    private val context: Context,
    private val userRepository: UserRepository,
    private val regionRepository: RegionRepository,
    private val regionMapper: RegionModelMapper,
    private val searchCityNavigable: SearchCityNavigable,
    connectivityLiveData: ConnectivityInfoLiveData
) : BaseViewModel<SearchRegionLaunchRequest>(connectivityLiveData) {

    //region properties
    var userRegionId: Long? = null
        /**
         * Written only in restoreState, from the stored user's region id.
         */
        private set

    /**
     * Milliseconds of quiet typing needed before a query reaches the search.
     */
    private val defaultDebounceDuration = 500L
    private val defaultMinSearchCharactersCount = 1
    /**
     * Both branches of searchIfEligible pass this same tag to launchRequest, whether they list all
     * regions or search.
     */
    private val replaceableSearchJobTag = "replaceableSearchJobTag"

    val searchCityType: CityType? by instanceStateNullable("EXTRA_KEY_SEARCH_CITY_TYPE")
    var region: RegionModel? by instanceStateNullable()

    private val allRegionsLiveData = MutableLiveData<List<RegionModel>>()
    val regionSearchResultListLiveData: LiveData<List<RegionModel>> = MutableLiveData<List<RegionModel>>()
    /**
     * Starts as an empty query.
     */
    val searchQueryLiveData by instanceStateLiveData("")
    private val debounceSearchQueryLiveData: LiveData<String>
    init {
        // Queries shorter than the minimum become the nonNull of null instead of the typed text.
        // Edits below the threshold therefore all give the same value, and distinctUntilChanged
        // drops them before the debounce; with minimum 1, "" is replaced while "k" passes through.
        debounceSearchQueryLiveData = searchQueryLiveData
            .map { query ->
                query.nonNull.takeIf {
                    // Falls back to the default constant while the live data holds no value.
                    it.length >= minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount
                }.nonNull
            }.distinctUntilChanged()
            .debounce(defaultDebounceDuration)
    }

    /**
     * Stored through instanceState so a changed minimum survives recreation, and searchIfEligible
     * and invalidateErrorText read it directly.
     */
    private var minSearchCharactersCount by instanceState(defaultValue = defaultMinSearchCharactersCount)
    private val minSearchCharactersCountLiveData =
        object : MutableLiveData<Int>(minSearchCharactersCount) {
            // Keeps the saved minimum characters count in sync with the live data value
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
     * Holds the message text and drawable resource id for the empty list, recomputed whenever any
     * of the three sources emits.
     */
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {
            init {
                addSource(connectivityLiveData) { invalidateErrorText() }
                addSource(debounceSearchQueryLiveData) { invalidateErrorText() }
                // Only non-null errors are forwarded
                addSource(MediatorLiveData<RequestError<SearchRegionLaunchRequest>>().apply {
                    // The inner mediator keeps the last non-null error, so clearing errorLiveData
                    // to null does not trigger a recomputation by itself.
                    addSource(errorLiveData) { error -> error?.let { value = it } }
                }) { invalidateErrorText() }
            }

            /**
             * Invalidates error text and resource id of drawable from update sources.
             */
            private fun invalidateErrorText() {
                // Branch order sets priority: no connection, then a non-cancellation error, then a
                // too-short query, else "no result". Offline with a pending server error shows the
                // no-connection pair.
                val result = when {
                    connectivityLiveData.value.isFalse() -> context.getString(R.string.app_error_no_connection) to io.devlight.core.platform.R.drawable.img_empty_view_no_internet_connection

                    errorLiveData.value?.isCancellationError().isFalse() -> {
                        // A null or empty server message falls back to the generic request-error
                        // text.
                        val errorText = errorLiveData.value?.message.takeIf { it.isNullOrEmpty().isFalse() }
                            ?: context.getString(R.string.app_error_request_error)
                        errorText to io.devlight.core.platform.R.drawable.img_empty_view_server_error
                    }

                    debounceSearchQueryLiveData.value.nonNull.length < minSearchCharactersCount -> {
                        context.getString(
                            R.string.format_search_hint_min_search_characters,
                            minSearchCharactersCount.toString()
                        ) to io.devlight.core.platform.R.drawable.img_empty_view_map
                    }
                    else -> context.getString(R.string.search_hint_no_result) to io.devlight.core.platform.R.drawable.img_empty_view_search
                }
                // Assigns only on change so observers see no duplicate emissions.
                if (value != result) {
                    value = result
                }
            }
        }

    val forceCloseSearchRegionLiveData: LiveData<Boolean?> = MutableLiveData<Boolean?>(null)

    val cityLiveData: LiveData<CityModel?> = MutableLiveData<CityModel?>(null)
    //endregion

    init {
        // The first load uses the initial request type; later searches use the query request type.
        searchIfEligible(SearchRegionInitialLaunchRequest)
        // Each debounced query change starts a new search.
        debounceSearchQueryLiveData.observeDisposing {
            refreshSearch()
        }
    }

    /**
     * Public entry point that repeats the search for the current debounced query with the query
     * request type.
     */
    fun refreshSearch() {
        searchIfEligible(SearchRegionQueryLaunchRequest)
    }

    /**
     * Search region if minimum characters count ([minSearchCharactersCount]) fulfilled.
     */
    private fun searchIfEligible(launchRequest: SearchRegionLaunchRequest) {
        val query = debounceSearchQueryLiveData.value.nonNull
        // Below the minimum the full region list is shown instead of search results.
        if (query.length < minSearchCharactersCount) {
            launchRequest(
                launchRequest = launchRequest,
                replaceableJobTag = replaceableSearchJobTag
            ) {
                // Once the list is cached, the repository is not queried again, and the cached
                // list is republished.
                if (allRegionsLiveData.value.isNullOrEmpty()
                        .isFalse()
                ) {
                    // Live data values are set on the main thread, while the repository work runs
                    // in the request block.
                    withContext(Dispatchers.Main) {
                        value(regionSearchResultListLiveData, allRegionsLiveData.value.orEmpty())
                    }
                    return@launchRequest
                }

                val collator = Collator.getInstance()

                val regions = regionMapper.mapFrom(regionRepository.getAll())
                    .sortedWith(Comparator { region1, region2 ->
                        //Compare by collator for locale-aware ordering
                        collator.compare(region1.name, region2.name)
                    })
                    .onEach {
                        // The full list shows plain names with no highlighting.
                        it.nameFormatted = it.name
                    }

                withContext(Dispatchers.Main) {
                    value(allRegionsLiveData, regions)
                    value(regionSearchResultListLiveData, allRegionsLiveData.value.orEmpty())
                }
            }
        } else {
            // Here the block's final expression, the sorted and highlighted list, is handed to
            // launchRequest together with regionSearchResultListLiveData.
            launchRequest(
                liveData = regionSearchResultListLiveData,
                launchRequest = launchRequest,
                replaceableJobTag = replaceableSearchJobTag
            ) {
                val collator = Collator.getInstance()
                regionRepository.localSearch(query)
                    .map {
                        regionMapper.mapFrom(it)
                    }.sortedWith(
                        compareByCollator(
                            collator = collator,
                            {
                                // The primary key is the position of the first case-insensitive
                                // match, and regions without a match sort last. For query "ki",
                                // "Kirov" (0) comes before "Volkino" (3); equal positions fall
                                // back to collator order by name.
                                name.indexOf(query, 0, true).takeIf { it >= 0 } ?: Int.MAX_VALUE
                            }, {
                                name
                            })
                    ).onEach { region ->
                        region.nameFormatted = TextSpanHelper.highlightFirst(region.name, query)
                    }

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null parse result leaves both live data untouched.
        searchCityNavigable.parseSearchCityResult(requestCode, resultCode, data)?.let {
            val (city, closeSearchRegionBefore) = it
            // The chosen city is published only when present.
            city?.let { value(cityLiveData, it) }
            // Only a true flag is posted, so false never overwrites an earlier close request.
            closeSearchRegionBefore.takeIf { it }?.let { value(forceCloseSearchRegionLiveData, it) }
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Reloads the current user's region id after the saved state is restored.
        launchRequest {
            userRegionId = userRepository.getUser()?.regionId
        }
    }
}
