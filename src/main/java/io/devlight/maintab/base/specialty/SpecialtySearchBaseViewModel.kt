/*
 * Runs a local doctor-specialty search for the subclass's city each time the query changes and
 * publishes a filtered, locale-sorted, highlighted result list. It also derives an empty-view
 * message and image from connectivity, the latest request error, the query and the results.
 * Subclasses supply the city id and the request used to tag the search. Searching starts only
 * after restoreState has run, because that is where the query observer is attached.
 */
package io.devlight.maintab.base.specialty

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.mapper.dictionary.DoctorSpecialtyModelMapper
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.core.platform.toolbox.helper.TextSpanHelper
import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import io.devlight.localization.R
import io.devlight.model.dictionary.DoctorSpecialtyModel
import java.text.Collator
import java.util.Comparator
import io.devlight.core.platform.R as CoreR

abstract class SpecialtySearchBaseViewModel<Request : LaunchRequest>(
    val context: Context,
    private val specialtyRepository: DoctorSpecialtyRepository,
    private val mapper: DoctorSpecialtyModelMapper,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<Request>(
    connectivityInfoLiveData
) {
    abstract val cityId: Long
    abstract val specialtySearchLaunchRequest: Request

    /**
     * Starts as an empty query, so the first search after restore runs with "".
     */
    val searchQueryLiveData by instanceStateLiveData("")
    val specialtySearchResultListLiveData: MutableLiveData<List<DoctorSpecialtyModel>> = MutableLiveData()

    /** Empty view */
    val emptyViewTextAndDrawableLiveData = object :
        MediatorLiveData<Pair<String, Int>>() {
        init {
            addSource(connectivityLiveData) { invalidateErrorText() }
            addSource(searchQueryLiveData) { invalidateErrorText() }
            addSource(specialtySearchResultListLiveData) { invalidateErrorText() }

            // Passes on only non-null errors
            val errorData = MediatorLiveData<RequestError<Request>>()
            errorData.addSource(errorLiveData) { if (it != null) errorData.value = it }
            // errorData only triggers a recompute: invalidateErrorText reads errorLiveData.value
            // directly.
            addSource(errorData) { invalidateErrorText() }
        }

        private fun invalidateErrorText() {
            // Lost connectivity takes priority, so a request error is never shown while offline.
            val pair: Pair<String, Int> = if (connectivityLiveData.value.isFalse()) {
                Pair(
                    context.getString(R.string.app_error_no_connection),
                    CoreR.drawable.img_empty_view_no_internet_connection
                )
            } else {
                // A cancellation error falls through to the no-result text, so a cancelled search
                // does not show the server-error image.
                if (errorLiveData.value != null && errorLiveData.value?.isCancellationError() != true) {
                    Pair(
                        errorLiveData.value?.message?.takeIf { it.isNotEmpty() }
                            ?: context.getString(R.string.app_error_request_error),
                        CoreR.drawable.img_empty_view_server_error
                    )
                } else {
                    Pair(
                        context.getString(R.string.search_hint_no_result),
                        CoreR.drawable.img_empty_view_search
                    )
                }
            }

            // Four sources can fire for one state, so observers are notified only when the text or
            // image actually changes.
            if (value != pair)
                value = pair
        }
    }

    override fun restoreState(savedInstanceState: Bundle?, savableViewTag: String?) {
        super.restoreState(savedInstanceState, savableViewTag)
        // Each query change observed from here on starts a new search.
        searchQueryLiveData.observeDisposingIfNotActive { search() }
    }

    private fun search() {
        val searchQuery = searchQueryLiveData.value.getNonNull()

        launchRequest(specialtySearchResultListLiveData, specialtySearchLaunchRequest) {
            // Entries with an empty name are dropped before mapping, so they never reach sorting
            // or highlighting.
            specialtyRepository.localSearch(searchQuery, cityId)
                .filter { it.name.isNotEmpty() }
                .map { mapper.mapFrom(it) }
                .let {
                    // Collator compares by the default locale's rules rather than raw character
                    // codes, so accented names sort next to their base letters.
                    val collator = Collator.getInstance()
                    val comparator = Comparator<DoctorSpecialtyModel> { o1, o2 ->
                        collator.compare(o1.name, o2.name)
                    }

                    it.sortedWith(comparator)
                }
                .onEach { it.nameFormatted = TextSpanHelper.highlightFirst(it.name, searchQuery) }
        }
    }
}
