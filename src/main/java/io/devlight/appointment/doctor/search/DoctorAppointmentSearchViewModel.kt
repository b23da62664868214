/*
 * Runs the doctor appointment search screen. A query string kept in saved state is cut to its
 * minimum-length form, passed through distinctUntilChanged and debounced, and each emitted value
 * calls search(). search() either shows the saved recent searches (for an empty query) or fetches
 * matching appointments and highlights the query in the results. searchResultListLiveData holds
 * those results and is also refreshed from the recent-search stream while the debounced query is
 * empty. A separate mediator chooses the empty-view text and drawable from connectivity, errors,
 * the debounced query and the results, and searching starts only once restoreState has subscribed
 * to the debounced query.
 */
package io.devlight.appointment.doctor.search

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
import io.devlight.core.platform.extension.mapNotNull
import io.devlight.core.platform.extension.mediatorLiveData
import io.devlight.core.platform.mapper.appointment.response.doctor.DoctorAppointmentResponseModelMapper
import io.devlight.core.platform.mapper.search.RecentSearchModelMapper
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.data.repository.DoctorAppointmentRepository
import io.devlight.data.repository.DoctorRepository
import io.devlight.data.repository.model.recentsearch.RecentSearchType
import io.devlight.localization.R
import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel
import io.devlight.model.recentsearch.RecentSearchModel
import io.devlight.core.platform.R as PlatformR

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class DoctorAppointmentSearchViewModel(
    private val context: Context,
    private val appointmentRepository: DoctorAppointmentRepository,
    private val appointmentResponseModelMapper: DoctorAppointmentResponseModelMapper,
    private val doctorRepository: DoctorRepository,
    private val recentSearchMapper: RecentSearchModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<DefaultLaunchRequest>(connectivityInfoLiveData) {

    /**
     * The query must stay unchanged for this many milliseconds before a search runs, so typing
     * fast fires one request after the last keystroke.
     */
    private val defaultDebounceDuration = 1000L
    /**
     * Fallback minimum length, used wherever minSearchCharactersCountLiveData has no value, both
     * to filter the query and to build the hint text.
     */
    private val defaultMinSearchCharactersCount = 3

    /**
     * Saved recent search list
     * */
    private val recentSearchListLiveData = doctorRepository.observeRecentSearchList(RecentSearchType.DOCTOR_APPOINTMENT)
        .map { recentSearchMapper.mapFrom(it) }
        .distinctUntilChanged()
        .asLiveData()

    /**
     * Search result list
     * */
    val searchResultListLiveData: LiveData<AppointmentSearchResultDataModel> = mediatorLiveData<AppointmentSearchResultDataModel> {
        // Recent-search changes reach the result list only through invalidateResentSearchResult,
        // which ignores them while a real query is active.
        addSource(recentSearchListLiveData) {
            invalidateResentSearchResult()
        }
    }

    /**
     * search() sets this to false before launching and to true only at the end of a completed
     * request block, so it stays false if the request throws.
     */
    var wasLastSearchRequestSuccessful = false
        private set

    /**
     * Min search characters count
     * */
    val minSearchCharactersCountLiveData by instanceStateLiveData(defaultMinSearchCharactersCount)

    /**
     * Search query
     * */
    val searchQueryLiveData by instanceStateLiveData("")

    /**
     * Debounced by [defaultDebounceDuration] search query; empty while the query is shorter than the min characters count
     * */
    private val debounceSearchQueryLiveData = searchQueryLiveData
        .map { query ->
            val nonNullQuery = query.nonNull
            // With a minimum of 3, "car" passes takeIf unchanged, while "ca" becomes null and goes
            // through nonNull. Because of distinctUntilChanged, typing "c" and then "ca" yields a
            // single below-minimum value and so triggers no second search.
            nonNullQuery
                .takeIf { it.length >= (minSearchCharactersCountLiveData.value ?: defaultMinSearchCharactersCount) }
                .nonNull
        }
        .distinctUntilChanged()
        .debounce(defaultDebounceDuration)

    /**
     * Live data deal for empty view presentation
     * */
    val emptyViewTextAndDrawableLiveData: MediatorLiveData<Pair<String, Int>> =
        object : MediatorLiveData<Pair<String, Int>>() {
            // Each of the four sources recomputes the same pair. Errors are passed through
            // mapNotNull, so a cleared error does not trigger a recompute by itself.
            init {
                addSource(connectivityLiveData) { invalidateErrorText() }
                addSource(debounceSearchQueryLiveData) { invalidateErrorText() }
                addSource(searchResultListLiveData) { invalidateErrorText() }
                addSource(errorLiveData.mapNotNull { it }) { invalidateErrorText() }
            }

            // The branches are checked in order: offline first, then a non-cancellation error,
            // then a query below the minimum length, then the result state. An offline device
            // therefore shows the connection message even when an error is also stored.
            private fun invalidateErrorText() {

                /**
                 * Data that should be presented
                 * */
                val (text: String, drawableResId: Int) = when {

                    /**
                     * By default no internet connection case is checked
                     * */
                    connectivityLiveData.value.isFalse() -> {
                        // This branch is chosen only when isFalse() holds for the connectivity
                        // value, and it takes priority over every other state.
                        context.getString(R.string.app_error_no_connection) to
                                PlatformR.drawable.img_empty_view_no_internet_connection
                    }

                    /**
                     * Server general error case
                     * */
                    errorLiveData.value.let { it != null && !it.isCancellationError() } -> {
                        // A null or empty server message falls back to the generic request-error
                        // string. Cancellation errors skip this branch entirely.
                        val message = errorLiveData.value?.message

                        /**
                         * General view case
                         * */
                        (if (message.isNullOrEmpty()) context.getString(R.string.app_error_request_error)
                        else message) to PlatformR.drawable.img_empty_view_server_error
                    }

                    /**
                     * Empty search query case
                     * */
                    debounceSearchQueryLiveData.value.isNullOrEmpty() -> {

                        /**
                         * Initial empty state view case
                         * */
                        context.getString(
                            R.string.format_search_hint_min_search_characters,
                            (minSearchCharactersCountLiveData.value
                                ?: defaultMinSearchCharactersCount).toString()
                        ) to PlatformR.drawable.img_empty_view_search
                    }

                    else -> {

                        /**
                         * No matched values case
                         * */
                        val hasNoAppointments = searchResultListLiveData.value?.hasAnyData.isNullOrFalse()

                        // A query is present here, so a missing result or one with hasAnyData
                        // false shows the no-result hint, and any data shows the doctor search
                        // hint.
                        context.getString(
                            if (hasNoAppointments) R.string.search_hint_no_result
                            else R.string.doctor_search_empty_hint
                        ) to PlatformR.drawable.img_empty_view_search
                    }
                }

                /**
                 * Assigning data to be presented
                 * */
                if (value != text to drawableResId) value = text to drawableResId
            }
        }

    /**
     * Keeps an observer on the recent-search LiveData so its value is filled in for
     * invalidateResentSearchResult and for the empty-query branch of search().
     */
    init {
        recentSearchListLiveData.observeDisposing()
    }

    /**
     * The debounced query is observed only after super.restoreState has run, so the first search
     * uses the restored query rather than the default empty string.
     */
    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)

        debounceSearchQueryLiveData.observeDisposingIfNotActive {
            search()
        }
    }

    /**
     * Save recent search item
     * */
    private fun saveRecentSearch(query: String) {
        // Fire-and-forget: no target LiveData is given, so the result of the save is not published
        // to any screen state.
        launchRequest {
            // The type is overwritten after mapping so the entry lands in the DOCTOR_APPOINTMENT
            // list that recentSearchListLiveData observes.
            doctorRepository.saveRecentSearch(
                recentSearchMapper.mapTo(
                    RecentSearchModel(
                        query = query
                    )
                ).copy(type = RecentSearchType.DOCTOR_APPOINTMENT)
            )
        }
    }

    /**
     * Clear recent search item
     * */
    fun clearRecentSearch(resentSearchModel: RecentSearchModel) {
        // Uses the same type override as saveRecentSearch, so the entry is cleared from the list
        // this screen observes.
        launchRequest {
            doctorRepository.clearRecentSearch(
                recentSearchMapper.mapTo(resentSearchModel)
                    .copy(type = RecentSearchType.DOCTOR_APPOINTMENT)
            )
        }
    }

    /**
     * Recent search list invalidation method
     * */
    private fun invalidateResentSearchResult() {
        // Recent searches replace the result list only when the debounced query is empty.
        // Otherwise a change to the saved list would overwrite the results of an active search.
        if (debounceSearchQueryLiveData.value.nonNull.isEmpty()) {
            launchRequest(searchResultListLiveData, DefaultLaunchRequest) {
                AppointmentSearchResultDataModel(recentSearchList = recentSearchListLiveData.value ?: listOf())
            }
        }
    }

    /**
     * Search request performing method
     * */
    private fun search() {

        // The debounced value is read when the call is made, so it is the same value that
        // triggered this search.
        val query = debounceSearchQueryLiveData.value.nonNull

        // Reset before launching so that callers never read a stale success from the previous
        // query while this one is in flight.
        wasLastSearchRequestSuccessful = false
        // The result block's value is posted to searchResultListLiveData through launchRequest.
        // That emission in turn triggers the empty-view mediator.
        launchRequest(searchResultListLiveData, DefaultLaunchRequest) {
            when {
                // An empty query counts as a success and just shows the current recent searches,
                // or an empty list if none have loaded yet.
                query.isEmpty() -> {
                    wasLastSearchRequestSuccessful = true
                    AppointmentSearchResultDataModel(recentSearchList = recentSearchListLiveData.value ?: listOf())
                }

                else -> {

                    /**
                     * Search request
                     * */
                    appointmentRepository.getAppointments(
                        query = query,
                        page = 1,
                        perPage = 100
                    )
                        .let {

                            /**
                             * Result mapping: base mapping
                             * */
                            appointmentResponseModelMapper.mapFrom(it)
                        }
                        .let {

                            /**
                             * Result mapping: query highlighting
                             * */
                            AppointmentSearchResultDataModel(
                                doctorList = it.doctors.onEach { doctor ->
                                    doctor.fullNameFormatted = TextSpanHelper.highlightFirst(doctor.fullName, query, true)
                                },
                                specialtyList = it.specialties.onEach { specialty ->
                                    specialty.nameFormatted = TextSpanHelper.highlightFirst(specialty.name, query, true)
                                },
                                clinicList = it.clinics.onEach { clinic ->
                                    clinic.nameFormatted = TextSpanHelper.highlightFirst(clinic.name, query, true)
                                }
                            )
                        }
                        .also {

                            /**
                             * Save successful request result to recent search
                             * */
                            if (it.hasAnyData) saveRecentSearch(query)
                        }.also {
                            // Reached only after mapping, highlighting and the optional
                            // recent-search save have finished without throwing. The onEach calls
                            // above set the formatted names on the mapped models themselves, not
                            // on copies.
                            wasLastSearchRequestSuccessful = true
                        }
                }
            }
        }
    }

    /**
     * Appointment response data model
     * */
    data class AppointmentSearchResultDataModel(
        val recentSearchList: List<RecentSearchModel> = listOf(),
        val doctorList: List<AppointmentDoctorModel> = listOf(),
        val specialtyList: List<DoctorSpecialtyModel> = listOf(),
        val clinicList: List<ClinicModel> = listOf()
    ) {

        /**
         * Computed once on first access. It includes recentSearchList, so an empty-query result
         * that has saved searches counts as having data.
         */
        val hasAnyData by lazy { recentSearchList.isNotEmpty() || doctorList.isNotEmpty() || specialtyList.isNotEmpty() || clinicList.isNotEmpty() }
    }
}
