/*
 * Keeps the text and drawable pair shown by the category list's empty view. The pair is recomputed
 * when connectivity changes, when the current category list changes, or when a non-null request
 * error arrives. The no-connection pair wins whenever connectivity is false. Otherwise, failed
 * refresh or load-more requests show a server-error pair, and everything else shows the no-results
 * search pair.
 */
package io.devlight.pharmacy.medicament.category

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.MedicamentListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest

private class MedicamentCategoryListViewModelEmptyViewTextAndDrawableLiveData(private val connectivityLiveData: ConnectivityInfoLiveData, private val viewModel: MedicamentCategoryListViewModel) : MediatorLiveData<Pair<String, Int>>() {

    init {
        addSource(connectivityLiveData) { invalidateErrorText() }
        addSource(viewModel.currentCategoryListLiveData) { invalidateErrorText() }
        // Only non-null errors trigger a refresh of the empty view
        val nonNullErrorLiveData = MediatorLiveData<RequestError<PharmacyLaunchRequest>>().apply {
            // This inner mediator only acts as a trigger. invalidateErrorText reads
            // viewModel.errorLiveData directly, so once the error becomes null, the next recompute
            // from another source shows the no-results pair.
            addSource(viewModel.errorLiveData) { error -> if (error != null) value = error }
        }
        addSource(nonNullErrorLiveData) { invalidateErrorText() }
    }

    private fun invalidateErrorText() {
        val textAndDrawable = when {
            connectivityLiveData.value.isFalse() -> {
                viewModel.appContext.getString(
                    io.devlight.localization.R.string.app_error_no_connection
                ) to io.devlight.pharmacy.medicament.R.drawable.img_empty_view_no_internet_connection
            }

            else -> {
                val errorEntry = viewModel.errorLiveData.value
                // For example, a cancelled refresh, or an error from some other request type,
                // still gets the no-results pair rather than the server-error one.
                if (errorEntry == null || errorEntry.isCancellationError() || errorEntry.request !in setOf(
                        MedicamentListRefreshLaunchRequest, MedicamentListLoadMoreLaunchRequest
                    )
                ) {
                    viewModel.appContext.getString(
                        io.devlight.localization.R.string.search_hint_no_result
                    ) to io.devlight.core.platform.R.drawable.img_empty_view_search
                } else {
                    // A null or empty server message falls back to the generic request-error
                    // string.
                    val errorMessage = errorEntry.message?.takeIf { it.isNotEmpty() }
                        ?: viewModel.appContext.getString(io.devlight.localization.R.string.app_error_request_error)
                    errorMessage to io.devlight.core.platform.R.drawable.img_empty_view_server_error
                }
            }
        }
        // Pairs compare by content, so observers are not notified again when the same text and
        // drawable are recomputed.
        if (value != textAndDrawable) value = textAndDrawable
    }

}
