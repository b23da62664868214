/*
 * Drives a laboratory search screen. Text typed into searchQueryLiveData becomes empty when
 * shorter than the minimum length, is deduplicated and debounced, and restoreState attaches
 * search() to each settled value. An empty query shows the recent-search list from the repository.
 * Otherwise laboratories for the saved city are loaded, ordered by where the query appears in the
 * name and highlighted, and the query is stored as a recent search when it finds anything.
 * searchResultListLiveData carries either list, and emptyViewTextAndDrawableLiveData picks an
 * empty-state message and image from connectivity, request errors, the query and the results.
 */
package io.devlight.laboratory.list.search

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.extension.compareByCollator
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.laboratory.LaboratoryModelMapper
import io.devlight.core.platform.mapper.search.RecentSearchModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.LaboratorySearchLaunchRequest
import io.devlight.core.platform.resource.request.LaboratorySearchRefreshLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.data.repository.LaboratoryRepository
import io.devlight.data.repository.RecentSearchRepository
import io.devlight.data.repository.model.recentsearch.RecentSearchType
import io.devlight.localization.R
import io.devlight.model.dictionary.city.CityModel
import io.devlight.model.laboratory.LaboratoryModel
import io.devlight.model.recentsearch.RecentSearchModel
import java.text.Collator
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class LaboratorySearchViewModel(
    private val context: Context,
    private val laboratoryRepository: LaboratoryRepository,
    private val recentSearchRepository: RecentSearchRepository,
    private val laboratoryModelMapper: LaboratoryModelMapper,
    private val recentSearchMapper: RecentSearchModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<LaboratorySearchLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Delay in milliseconds handed to debounce for the filtered query.
     */
    private val defaultDebounceDuration = 1000L
    /**
     * Fallback minimum used when the saved-state value is null.
     */
    private val defaultMinSearchCharactersCount = 3

    var lastSearchSuccessUrl: String? = null
    /**
     * Written after every non-empty search. Because that branch leaves recentSearchList empty, it
     * is true exactly when laboratories were found.
     */
    var isLastSuccessSearchHasData: Boolean = false

    /**
     * Recent searches of the LABORATORY type, with a null list mapped as empty.
     * distinctUntilChanged drops equal re-emissions so the results mediator is not rerun for
     * nothing.
     */
    private val recentSearchListLiveData = recentSearchRepository
        .observeRecentSearchList(RecentSearchType.LABORATORY)
        .map { recentSearchMapper.mapFrom(it.orEmpty()) }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * Restored from instance state under this key; its id scopes loadLaboratories in search().
     */
    val cityModel: CityModel by instanceState(CityModel(), "EXTRA_KEY_LABORATORY_SEARCH_CITY")

    val searchResultListLiveData: LiveData<LaboratorySearchResultDataModel> =
        mediatorLiveData {
            // Every recent-search change calls this, but it only rebuilds results while the
            // debounced query is empty, so laboratory results are not replaced by recent items.
            addSource(recentSearchListLiveData) {
                invalidateResentSearchResult()
            }
        }

    private val minSearchCharactersCountLiveData: MutableLiveData<Int> by instanceStateLiveData(defaultMinSearchCharactersCount)
    val searchQueryLiveData: MutableLiveData<String> by instanceStateLiveData("")

    // Queries shorter than the minimum length are treated as empty
    private val debounceSearchQueryLiveData = debounce(
        searchQueryLiveData
            .map {
                // With a minimum of 3, typing "a" then "ab" maps both to the same short-query
                // value, so distinctUntilChanged emits once and no search runs until "abc".
                val searchQuery = it.nonNull
                // The minimum is read when each query arrives. Changing it does not re-filter the
                // current query until the text changes again.
                val minSearchCharactersCount = minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount
                (if (searchQuery.length >= minSearchCharactersCount) searchQuery else null).nonNull
            }
            .distinctUntilChanged(),
        defaultDebounceDuration
    )

    val emptyViewTextAndDrawableLiveData = object : MediatorLiveData<Pair<String, Int>>() {
        init {
            addSource(connectivityLiveData) { invalidateErrorText() }
            addSource(debounceSearchQueryLiveData) { invalidateErrorText() }
            addSource(searchResultListLiveData) { invalidateErrorText() }
            // Copies only non-null errors into an inner mediator, so clearing errorLiveData does
            // not by itself recompute the empty view.
            addSource(MediatorLiveData<RequestError<LaboratorySearchLaunchRequest>>().apply {
                addSource(errorLiveData) { this.value = it ?: return@addSource }
            }) { invalidateErrorText() }
        }

        private fun invalidateErrorText() {
            // Precedence is offline, then request error, then empty query, then no results. The
            // else branch reuses the empty-query hint.
            val textAndDrawable = when {
                connectivityLiveData.value.isFalse() -> {
                    context.getString(R.string.app_error_no_connection) to io.devlight.core.platform.R.drawable.img_empty_view_no_internet_connection
                }
                // A cancellation error or a null error both fail this check and fall through to
                // the later cases.
                errorLiveData.value?.isCancellationError() == false -> {
                    (errorLiveData.value?.message?.takeIf { it.isNotEmpty() }
                        ?: context.getString(R.string.app_error_request_error)) to io.devlight.core.platform.R.drawable.img_empty_view_server_error
                }
                debounceSearchQueryLiveData.value.isNullOrEmpty() -> {
                    context.getString(R.string.laboratory_search_empty_hint) to io.devlight.core.platform.R.drawable.img_empty_view_search
                }
                // A null result counts as having no data, so the no-result hint shows.
                searchResultListLiveData.value?.hasAnyData.isNullOrFalse() -> {
                    context.getString(R.string.search_hint_no_result) to io.devlight.core.platform.R.drawable.img_empty_view_search
                }
                else -> {
                    context.getString(R.string.laboratory_search_empty_hint) to io.devlight.core.platform.R.drawable.img_empty_view_search
                }
            }
            // Assigns only on change, so observers are not notified with an equal pair.
            if (value != textAndDrawable) {
                value = textAndDrawable
            }
        }
    }

    init {
        // Subscribes to the recent-search LiveData from construction, so its value can be read by
        // search() and invalidateResentSearchResult.
        recentSearchListLiveData.observeDisposing()
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Each debounced query value triggers a new search.
        debounceSearchQueryLiveData.observeDisposingIfNotActive {
            search()
        }
    }

    /**
     * The mapped entity is retyped to LABORATORY before removal, matching the type used when
     * saving.
     */
    fun clearRecentSearch(resentSearchModel: RecentSearchModel) {
        launchRequest {
            recentSearchRepository.clearRecentSearch(
                recentSearchMapper.mapTo(resentSearchModel)
                    .copy(
                        type = RecentSearchType.LABORATORY
                    )
            )
        }
    }

    private fun saveRecentSearch(query: String) {
        launchRequest {
            recentSearchRepository.saveRecentSearch(
                recentSearchMapper.mapTo(
                    RecentSearchModel(query)
                ).copy(
                    type = RecentSearchType.LABORATORY
                )
            )
        }
    }

    private fun invalidateResentSearchResult() {
        val searchQuery = debounceSearchQueryLiveData.value.nonNull
        if (searchQuery.isEmpty()) {
            launchRequest(
                liveData = searchResultListLiveData,
                launchRequest = LaboratorySearchRefreshLaunchRequest,
            ) {
                LaboratorySearchResultDataModel(
                    recentSearchList = recentSearchListLiveData.value.orEmpty()
                )
            }
        }
    }

    private fun search() {
        // The query is captured before launching, so the request uses the value that triggered it.
        val searchQuery = debounceSearchQueryLiveData.value.nonNull
        launchRequest(
            liveData = searchResultListLiveData,
            launchRequest = LaboratorySearchRefreshLaunchRequest,
        ) {
            // An empty query returns the recent searches without calling the laboratory
            // repository.
            return@launchRequest if (searchQuery.isEmpty()) LaboratorySearchResultDataModel(
                recentSearchList = recentSearchListLiveData.value.orEmpty()
            ) else {
                // Runs inside the request started by launchRequest and is awaited at once below.
                val laboratoryListDeferred = async {
                    laboratoryRepository.loadLaboratories(cityModel.id, searchQuery)
                        .map(laboratoryModelMapper::mapFrom)
                        .sortedWith(compareByCollator<LaboratoryModel>(
                            Collator.getInstance(),
                            {
                                // The primary sort key is the case-insensitive position of the
                                // query. For "lab", "Lab One" (0) comes before "Central Lab" (8),
                                // and names with no match get Int.MAX_VALUE so they sort last. The
                                // second selector, the name, orders ties.
                                name.indexOf(searchQuery, 0, true)
                                    .takeIf { it >= 0 } ?: Int.MAX_VALUE
                            },
                            { name }
                        )).onEach {
                            // Marks the first case-insensitive occurrence of the query in each
                            // name for display.
                            it.fullNameFormatted = TextSpanHelper.highlightFirst(it.name, searchQuery, true)
                        }.toList()
                }

                LaboratorySearchResultDataModel(laboratoryList = laboratoryListDeferred.await()).also {
                    // Only queries that found laboratories are kept as recent searches.
                    if (it.hasAnyData) {
                        saveRecentSearch(searchQuery)
                    }
                    isLastSuccessSearchHasData = it.hasAnyData
                }
            }
        }
    }

    data class LaboratorySearchResultDataModel(
        val recentSearchList: List<RecentSearchModel> = emptyList(),
        val laboratoryList: List<LaboratoryModel> = emptyList()
    ) {
        /**
         * Evaluated once on first access; both lists are read-only vals, so the cached result
         * stays valid.
         */
        val hasAnyData: Boolean
                by lazy { recentSearchList.isNotEmpty() || laboratoryList.isNotEmpty() }
    }
}
