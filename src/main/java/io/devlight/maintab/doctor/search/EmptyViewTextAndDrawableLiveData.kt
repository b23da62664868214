/*
 * Derives the empty-state message and drawable for doctor search from the view model's
 * connectivity, debounced query, result list and error streams. A change in any source reruns one
 * evaluation, which reads every current value straight from the view model, so it does not matter
 * which source fired. Errors pass through an intermediate mediator that forwards only non-null
 * values. The resulting pair is published only when it differs from the current one.
 */
package io.devlight.maintab.doctor.search

import androidx.annotation.DrawableRes
import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.DoctorSearchLaunchRequest
import io.devlight.localization.R

internal class EmptyViewTextAndDrawableLiveData(
    private val viewModel: DoctorSearchViewModel
) : MediatorLiveData<Pair<String, Int>>() {

    init {
        addSource(viewModel.connectivityLiveData) { invalidateErrorText() }
        addSource(viewModel.debounceSearchQueryLiveData) { invalidateErrorText() }
        addSource(viewModel.searchResultListLiveData) { invalidateErrorText() }
        // Null errors are dropped here, so clearing an error does not by itself trigger a
        // re-evaluation; the next change in another source does.
        addSource(MediatorLiveData<RequestError<DoctorSearchLaunchRequest>?>().apply {
            addSource(viewModel.errorLiveData, MapNotNullObserver(this))
        }) { invalidateErrorText() }
    }

    private fun invalidateErrorText() {
        val string: String
        @DrawableRes val drawable: Int
        // Branch order sets priority: being offline outranks a request error, which outranks an
        // empty query, which outranks an empty result list; cancellation errors are ignored.
        when {
            viewModel.connectivityLiveData.value.isFalse() -> {
                string = viewModel.context.getString(R.string.app_error_no_connection)
                drawable = io.devlight.core.platform.R.drawable.img_empty_view_no_internet_connection
            }
            viewModel.errorLiveData.value != null && viewModel.errorLiveData.value?.isCancellationError() != true -> {
                string = viewModel.errorLiveData.value?.message
                    ?.takeIf { it.isNotEmpty() }
                    ?: viewModel.context.getString(R.string.app_error_request_error)
                drawable = io.devlight.core.platform.R.drawable.img_empty_view_server_error
            }
            viewModel.debounceSearchQueryLiveData.value.isNullOrEmpty() -> {
                string = viewModel.context.getString(R.string.doctor_search_empty_hint)
                drawable = io.devlight.core.platform.R.drawable.img_empty_view_search
            }
            viewModel.searchResultListLiveData.value?.hasAnyData.isNullOrFalse() -> {
                string = viewModel.context.getString(R.string.search_hint_no_result)
                drawable = io.devlight.core.platform.R.drawable.img_empty_view_search
            }
            else -> {
                string = viewModel.context.getString(R.string.doctor_search_empty_hint)
                drawable = io.devlight.core.platform.R.drawable.img_empty_view_search
            }
        }
        // The current value is ignored when building the pair, and Pair equality is then used to
        // skip emitting an unchanged result.
        value
            .let { string.to(drawable) }
            .takeUnless { value == it }
            ?.let { value = it }
    }
}
