/*
 * Drives a pharmacy order search screen: text in searchQueryLiveData is filtered by a minimum
 * length, deduplicated and debounced, and each settled query triggers a repository search whose
 * medicament and address hits are highlighted and published through searchResultListLiveData.
 * While the debounced query is empty, the same LiveData carries the recent searches observed for
 * the PHARMACY_ORDER type instead. emptyViewTextAndDrawableLiveData derives a message and image
 * from connectivity, request errors, the query and the current results. The search observer is
 * attached in restoreState, and searches that return at least one hit are stored as recent
 * searches.
 */
package io.devlight.pharmacy.order.search

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.order.pharmacy.PharmacyOrderSearchModelMapper
import io.devlight.core.platform.mapper.search.RecentSearchModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.data.repository.PharmacyOrderRepository
import io.devlight.data.repository.RecentSearchRepository
import io.devlight.data.repository.model.recentsearch.RecentSearchRepoModel
import io.devlight.data.repository.model.recentsearch.RecentSearchType
import io.devlight.localization.R
import io.devlight.model.order.pharmacy.PharmacyOrderSearchModel
import io.devlight.model.recentsearch.RecentSearchModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import io.devlight.core.platform.R as CorePlatformR

/**
 * The context is used only to resolve the message strings shown by the empty view.
 */
class PharmacyOrderSearchViewModel(
    private val context: Context,
    private val recentSearchRepository: RecentSearchRepository,
    private val pharmacyOrderRepository: PharmacyOrderRepository,
    private val recentSearchMapper: RecentSearchModelMapper,
    private val pharmacyOrderSearchModelMapper: PharmacyOrderSearchModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DefaultLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Fallback wherever minSearchCharactersCountLiveData has no value, and also its initial value.
     */
    private val defaultMinSearchCharactersCount = 3
    private val defaultDebounceDuration = 1000L

    private val recentSearchListLiveData: LiveData<List<RecentSearchModel>>
    val searchResultListLiveData: LiveData<PharmacyOrderSearchResultDataModel>

    val minSearchCharactersCountLiveData by instanceStateLiveData(defaultMinSearchCharactersCount)
    val searchQueryLiveData by instanceStateLiveData("")

    private val debounceSearchQueryLiveData: LiveData<String>
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>>

    /**
     * Cleared at the start of every search() and set to true only when the request block reaches
     * its end, so a request that throws leaves it false.
     */
    var wasLastSearchRequestSuccessful = false
        private set

    init {
        //region Initialize flows and LiveData's
        val recentSearchFlow: Flow<List<RecentSearchRepoModel>> = recentSearchRepository
            .observeRecentSearchList(RecentSearchType.PHARMACY_ORDER)
            .map { it.orEmpty() }

        // distinctUntilChanged drops a mapped list equal to the previous one, so an unchanged
        // recent-search list does not rebuild the results.
        recentSearchListLiveData = recentSearchFlow
            .map { recentSearchList -> recentSearchMapper.mapFrom(recentSearchList) }
            .distinctUntilChanged()
            .asLiveData()

        // Every recent-search emission calls invalidateResentSearchResult, which replaces the
        // results only while the debounced query is empty.
        searchResultListLiveData = mediatorLiveData<PharmacyOrderSearchResultDataModel> {
            addSource(recentSearchListLiveData) { invalidateResentSearchResult() }
        }

        // takeIf drops a query shorter than the minimum, so with a minimum of 3, "ab" does not
        // pass through as typed but "abc" does; distinctUntilChanged then collapses repeated
        // values before the debounce.
        debounceSearchQueryLiveData = searchQueryLiveData
            .map { searchQuery ->
                searchQuery
                    .nonNull
                    .takeIf { query ->
                        val minSearchQueryLength = minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount
                        query.length >= minSearchQueryLength
                    }
                    .nonNull
            }
            .distinctUntilChanged()
            .debounce(defaultDebounceDuration)
        //endregion

        //region Initialize emptyViewTextAndDrawableLiveData.
        emptyViewTextAndDrawableLiveData = object : MediatorLiveData<Pair<String, Int>>() {

            init {
                // Each source recomputes the whole pair, so the order of these registrations does
                // not matter.
                addSource(connectivityLiveData) { invalidateErrorText() }
                addSource(debounceSearchQueryLiveData) { invalidateErrorText() }
                addSource(searchResultListLiveData) { invalidateErrorText() }
                // The wrapper forwards only non-null errors, so clearing errorLiveData to null
                // does not by itself recompute the text; the next change from another source does.
                addSource(
                    MediatorLiveData<RequestError<DefaultLaunchRequest>>().apply {
                        addSource(errorLiveData) { error ->
                            if (error != null) value = error
                        }
                    }
                ) { invalidateErrorText() }
            }

            private fun invalidateErrorText() {
                val text: String
                val drawableResId: Int

                // The branches are ranked: lost connectivity wins over a request error, which wins
                // over a short query, which wins over the results.
                when {
                    connectivityLiveData.value.isFalse() -> {
                        text = context.getString(R.string.app_error_no_connection)
                        drawableResId = CorePlatformR.drawable.img_empty_view_no_internet_connection
                    }
                    // A cancellation error is ignored here, so it falls through to the query and
                    // result checks instead of showing the server error image.
                    errorLiveData.value.let { error -> error != null && !error.isCancellationError() } -> {
                        val error = errorLiveData.value
                        val errorMessage = error?.message

                        // A missing or empty error message falls back to the generic request error
                        // string.
                        text = if (errorMessage.isNullOrEmpty())
                            context.getString(R.string.app_error_request_error)
                        else
                            errorMessage

                        drawableResId = CorePlatformR.drawable.img_empty_view_server_error
                    }
                    // This covers a query below the minimum as well; the hint is formatted with
                    // the minimum count, for example "3".
                    debounceSearchQueryLiveData.value.isNullOrEmpty() -> {
                        text = context.getString(
                            R.string.format_search_hint_min_search_characters,
                            (minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount).toString()
                        )

                        drawableResId = CorePlatformR.drawable.img_empty_view_search
                    }
                    else -> {
                        // A missing result model counts as "no result found", the same as a model
                        // with no data.
                        val noSearchResultFound = searchResultListLiveData.value
                            ?.hasAnyData.isNullOrFalse()

                        val hintTextResId = when {
                            noSearchResultFound -> R.string.search_hint_no_result
                            else -> R.string.pharmacy_order_search_empty_hint
                        }

                        text = context.getString(hintTextResId)
                        drawableResId = CorePlatformR.drawable.img_empty_view_search
                    }
                }

                val newValue = text to drawableResId

                // The value is assigned only when it changes, so observers are not notified again
                // for the same text and image.
                if (value != newValue)
                    value = newValue
            }
        }
        //endregion

        // Observe flow to force flow activity and collect the collector.
        observeDisposing(recentSearchListLiveData)
    }

    /**
     * Runs as its own request, so saving starts only when search() reaches this call; the mapped
     * model is tagged with the PHARMACY_ORDER type before storage.
     */
    private fun saveRecentSearch(query: String) {
        launchRequest { 
            val recentSearchModel = RecentSearchModel(query)
                .let(recentSearchMapper::mapTo)
                .copy(type = RecentSearchType.PHARMACY_ORDER)
            
            recentSearchRepository.saveRecentSearch(recentSearchModel)
        }
    }

    /**
     * Tags the model with PHARMACY_ORDER like saveRecentSearch; the displayed list changes only
     * when the observed repository flow emits again.
     */
    fun clearRecentSearch(resentSearchModel: RecentSearchModel) {
        launchRequest {
            val recentSearchRepoModel = recentSearchMapper.mapTo(resentSearchModel)
                .copy(type = RecentSearchType.PHARMACY_ORDER)

            recentSearchRepository.clearRecentSearch(recentSearchRepoModel)
        }
    }

    private fun invalidateResentSearchResult() {
        // While a query is active, this returns without touching the results, so search hits are
        // not overwritten by recent searches.
        if (debounceSearchQueryLiveData.value.nonNull.isEmpty())
            launchRequest(searchResultListLiveData, DefaultLaunchRequest) {
                PharmacyOrderSearchResultDataModel(
                    recentSearchList = recentSearchListLiveData.value ?: emptyList(),
                    medicamentNameList = emptyList(),
                    addressList = emptyList()
                )
            }
    }

    private fun search() {
        // The debounced value is captured once, before the request starts, and the whole request
        // uses that snapshot.
        val searchQuery = debounceSearchQueryLiveData.value.nonNull

        wasLastSearchRequestSuccessful = false

        launchRequest(searchResultListLiveData, DefaultLaunchRequest) {
            // We do not need to make API call, because search query is empty.
            if (searchQuery.isEmpty()) {
                wasLastSearchRequestSuccessful = true

                // Counts as a successful search even though no request is made, and shows the
                // latest recent-search list.
                return@launchRequest PharmacyOrderSearchResultDataModel(
                    recentSearchList = recentSearchListLiveData.value ?: emptyList(),
                    medicamentNameList = emptyList(),
                    addressList = emptyList()
                )
            }

            val searchOrdersResponse = pharmacyOrderRepository.searchOrders(
                searchQuery,
                1,
                100
            )
            // Highlighting is written onto each mapped model in place, ignoring case, with the raw
            // query as the text to highlight.
            val medicamentNameList = pharmacyOrderSearchModelMapper
                .mapFrom(
                    searchOrdersResponse.medicamentOrderSearchList
                )
                .onEach { medicamentNameModel ->
                    medicamentNameModel.nameHighlighted = TextSpanHelper.highlightFirst(
                        content = medicamentNameModel.name,
                        highlight = searchQuery,
                        ignoreCase = true
                    )
                }

            val addressList = pharmacyOrderSearchModelMapper
                .mapFrom(
                    searchOrdersResponse.addressOrderSearchList
                )
                .onEach { addressModel ->
                    addressModel.nameHighlighted = TextSpanHelper.highlightFirst(
                        content = addressModel.name,
                        highlight = searchQuery,
                        ignoreCase = true
                    )
                }

            // The recent-search list is left empty here, so hasAnyData reflects only medicament
            // and address hits.
            val resultDataModel = PharmacyOrderSearchResultDataModel(
                recentSearchList = emptyList(),
                medicamentNameList = medicamentNameList,
                addressList = addressList
            )

            // Only queries that found something are stored as recent searches.
            if (resultDataModel.hasAnyData)
                saveRecentSearch(searchQuery)

            // This is reached only if the repository call and mapping did not throw.
            wasLastSearchRequestSuccessful = true

            return@launchRequest resultDataModel
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        // Attached after the base class has restored its state; from then on, each debounced query
        // value runs search().
        observeDisposingIfNotActive(debounceSearchQueryLiveData) { search() }
    }

    /**
     * Holds one of two payloads: recent searches while the query is empty, or the two hit lists
     * after a search.
     */
    data class PharmacyOrderSearchResultDataModel(
        val recentSearchList: List<RecentSearchModel> = emptyList(),
        val medicamentNameList: List<PharmacyOrderSearchModel> = emptyList(),
        val addressList: List<PharmacyOrderSearchModel> = emptyList()
    ) {

        /**
         * Computed once per instance on first access; the lists are read-only vals, so the cached
         * flag stays valid.
         */
        val hasAnyData by lazy {
            recentSearchList.isNotEmpty()
                || medicamentNameList.isNotEmpty()
                || addressList.isNotEmpty()
        }
    }
}
