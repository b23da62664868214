/*
 * Runs a search screen for laboratory appointments. The typed query is blanked when shorter than
 * the minimum length, deduplicated and debounced. The result is then either the stored recent
 * searches, when the query is empty, or appointments fetched for the query, and both are published
 * through searchResultListLiveData. A separate mediator picks the empty-state text and image from
 * connectivity, request errors, the debounced query and the current results. Searching starts only
 * once restoreState has run, and a query that returns data is saved as a recent search.
 */
package io.devlight.appointment.laboratory.search

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.debounce
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.appointment.response.laboratory.LaboratoryAppointmentModelMapper
import io.devlight.core.platform.mapper.search.RecentSearchModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.data.repository.LaboratoryAppointmentRepository
import io.devlight.data.repository.RecentSearchRepository
import io.devlight.data.repository.model.recentsearch.RecentSearchType
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel
import io.devlight.model.recentsearch.RecentSearchModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import io.devlight.core.platform.R as CorePlatformR
import io.devlight.localization.R as LocalizationR

class LaboratoryAppointmentSearchViewModel(
    private val context: Context,
    private val recentSearchRepository: RecentSearchRepository,
    private val appointmentRepository: LaboratoryAppointmentRepository,
    private val laboratoryAppointmentModelMapper: LaboratoryAppointmentModelMapper,
    private val recentSearchMapper: RecentSearchModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<DefaultLaunchRequest>(connectivityInfoLiveData) {

    /**
     * Holds one snapshot of the result list: either recent searches or appointments is filled,
     * depending on whether a query is active.
     */
    data class LaboratoryAppointmentSearchResultDataModel(
        val recentSearchList: List<RecentSearchModel> = emptyList(),
        val laboratoryAppointmentList: List<LaboratoryAppointmentModel> = emptyList(),
    ) {
        /**
         * Worked out once on first read and then cached; true when either list has at least one
         * entry.
         */
        val hasAnyData: Boolean
                by lazy { recentSearchList.isNotEmpty() || laboratoryAppointmentList.isNotEmpty() }
    }

    /**
     * Set to false at the start of every search() call and back to true only when its request
     * block finishes without throwing.
     */
    var wasLastSearchRequestSuccessful: Boolean = false
        private set

    private val defaultDebounceDuration: Long = 1000L
    private val defaultMinSearchCharactersCount: Int = 3

    /**
     * Recent searches of the laboratory-appointment type only, mapped to UI models; repeated equal
     * lists are dropped before they reach observers.
     */
    private val recentSearchListLiveData: LiveData<List<RecentSearchModel>> =
        recentSearchRepository.observeRecentSearchList(RecentSearchType.LABORATORY_APPOINTMENT)
            .map { recentSearchMapper.mapFrom(it.orEmpty()) }
            .distinctUntilChanged()
            .asLiveData()

    val searchResultListLiveData: LiveData<LaboratoryAppointmentSearchResultDataModel> =
        mediatorLiveData<LaboratoryAppointmentSearchResultDataModel> {
            // Each new recent-search list may refresh the shown results, but only while no query
            // is active.
            addSource(recentSearchListLiveData) { invalidateResentSearchResult() }
        }

    val minSearchCharactersCountLiveData: MutableLiveData<Int>
            by instanceStateLiveData(defaultMinSearchCharactersCount)
    val searchQueryLiveData: MutableLiveData<String> by instanceStateLiveData("")

    private val debounceSearchQueryLiveData: LiveData<String> =
        searchQueryLiveData
            .map {
                // A query shorter than the minimum is turned into null and then passed to
                // getNonNull, so later checks treat it like an empty query. With the minimum of 3,
                // "ab" is dropped and "abc" passes; distinctUntilChanged then hides repeats, and
                // debounce waits 1000 ms for typing to pause.
                it.getNonNull()
                    .run { if (length >= (minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount)) this else null }
                    .getNonNull()
            }
            .distinctUntilChanged()
            .debounce(defaultDebounceDuration)

    /**
     * Recomputed from every source it listens to, so the empty-state message follows whichever
     * input changed last.
     */
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String?, Int>> =
        object : MediatorLiveData<Pair<String?, Int>>() {
            init {
                addSource(connectivityLiveData) { invalidateErrorText() }
                addSource(debounceSearchQueryLiveData) { invalidateErrorText() }
                addSource(searchResultListLiveData) { invalidateErrorText() }
                // Only non-null errors are forwarded
                addSource(
                    MediatorLiveData<RequestError<DefaultLaunchRequest>>().apply {
                        // Null values would trigger a needless recompute, since the text only
                        // reads the latest error through errorLiveData.value.
                        addSource(errorLiveData) { error -> if (error != null) value = error }
                    },
                ) { invalidateErrorText() }
            }

            private fun invalidateErrorText() {
                // Branches are tried in priority order: offline, then a request error, then a
                // too-short query, then no results, then the default hint.
                val (text, drawable) = when {
                    connectivityLiveData.value.isFalse() ->
                        context.getString(LocalizationR.string.app_error_no_connection) to
                                CorePlatformR.drawable.img_empty_view_no_internet_connection

                    // Cancellation errors fall through to the later branches. Other errors show
                    // their own message if it is non-empty, otherwise a generic request-error
                    // text.
                    errorLiveData.value?.isCancellationError() == false ->
                        (errorLiveData.value?.message?.takeIf { it.isNotEmpty() }
                            ?: context.getString(LocalizationR.string.app_error_request_error)) to
                                CorePlatformR.drawable.img_empty_view_server_error

                    // With a minimum of 3 and the query "ab", this shows the minimum-characters
                    // hint, with "3" filled in.
                    debounceSearchQueryLiveData.value.isNullOrEmpty() ->
                        context.getString(
                            LocalizationR.string.format_search_hint_min_search_characters,
                            (minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount).toString(),
                        ) to CorePlatformR.drawable.img_empty_view_search

                    // A result that is still null counts as having no data.
                    searchResultListLiveData.value?.hasAnyData.isNullOrFalse() ->
                        context.getString(LocalizationR.string.search_hint_no_result) to
                                CorePlatformR.drawable.img_empty_view_search

                    else ->
                        context.getString(LocalizationR.string.laboratory_appointment_search_empty_hint) to
                                CorePlatformR.drawable.img_empty_view_search
                }
                (text to drawable).takeIf { value != it }?.let { value = it }
            }
        }

    init {
        // Keeps the recent-search stream observed from construction, because asLiveData collects
        // the flow only while the LiveData has an observer.
        observeDisposing(recentSearchListLiveData)
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Hooking the debounced query here means a query restored from saved state also triggers a
        // search.
        observeDisposingIfNotActive(debounceSearchQueryLiveData) { search() }
    }

    /**
     * The type is set again after mapping, so the delete targets the laboratory-appointment list.
     */
    fun clearRecentSearch(resentSearchModel: RecentSearchModel) {
        launchRequest {
            recentSearchRepository.clearRecentSearch(
                recentSearchMapper.mapTo(resentSearchModel)
                    .copy(type = RecentSearchType.LABORATORY_APPOINTMENT),
            )
        }
    }

    private fun invalidateResentSearchResult() {
        // Guards against replacing appointment results with recent searches while a query is
        // shown.
        if (debounceSearchQueryLiveData.value.getNonNull().isEmpty()) {
            launchRequest(searchResultListLiveData, DefaultLaunchRequest) {
                LaboratoryAppointmentSearchResultDataModel(
                    recentSearchList = recentSearchListLiveData.value.orEmpty(),
                )
            }
        }
    }

    private fun search() {
        val query: String = debounceSearchQueryLiveData.value.getNonNull()
        wasLastSearchRequestSuccessful = false

        launchRequest(searchResultListLiveData, DefaultLaunchRequest) {
            // An empty or too-short query shows recent searches instead of calling the repository,
            // and still counts as a successful request.
            if (query.isEmpty()) {
                return@launchRequest LaboratoryAppointmentSearchResultDataModel(
                    recentSearchList = recentSearchListLiveData.value.orEmpty(),
                ).also { wasLastSearchRequestSuccessful = true }
            }

            // distinctBy keeps only the first appointment for each laboratory id. Each remaining
            // laboratory's name gets the first match of the query highlighted. The query is saved
            // as a recent search only when the result has data.
            LaboratoryAppointmentSearchResultDataModel(
                laboratoryAppointmentList = appointmentRepository
                    .getAppointments(1, 100, query)
                    .distinctBy { it.laboratory.id }
                    .let { laboratoryAppointmentModelMapper.mapFrom(it) }
                    .onEach {
                        it.laboratory.fullNameFormatted =
                                TextSpanHelper.highlightFirst(it.laboratory.name, query, true)
                    },
            ).apply { if (hasAnyData) saveRecentSearch(query) }
                .also { wasLastSearchRequestSuccessful = true }
        }
    }

    /**
     * Runs as its own launchRequest without a target LiveData, so saving does not overwrite the
     * search results; the type is forced to laboratory appointments.
     */
    private fun saveRecentSearch(query: String) {
        launchRequest {
            recentSearchRepository.saveRecentSearch(
                recentSearchMapper.mapTo(RecentSearchModel(query))
                    .copy(type = RecentSearchType.LABORATORY_APPOINTMENT),
            )
        }
    }

}
