/*
 * Chooses the empty-state message and drawable for the medicament list, recomputing on
 * connectivity changes, list changes and new errors. Errors reach this mediator through an
 * intermediate mediator fed by NotNullValueObserver, so a null error never triggers a recompute on
 * its own. The order of checks is: offline first, then a non-cancellation error from a list
 * refresh or load-more request, then the no-results hint.
 */
package io.devlight.pharmacy.medicament

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.MedicamentListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.MedicamentListRefreshLaunchRequest
import io.devlight.core.platform.resource.request.PharmacyLaunchRequest
import io.devlight.core.platform.R as PlatformR
import io.devlight.localization.R as LocalizationR

internal class EmptyViewTextAndDrawableLiveData(
    private val connectivityLiveData: ConnectivityInfoLiveData,
    private val viewModel: MedicamentListViewModel
) : MediatorLiveData<Pair<String, Int>>() {

    init {
        addSource(connectivityLiveData) { invalidateErrorText() }
        addSource(viewModel.medicamentListLiveData) { invalidateErrorText() }
        val notNullErrorLiveData = MediatorLiveData<RequestError<PharmacyLaunchRequest>>()
        notNullErrorLiveData.addSource(viewModel.errorLiveData, NotNullValueObserver(notNullErrorLiveData))
        addSource(notNullErrorLiveData) { invalidateErrorText() }
    }

    private fun invalidateErrorText() {
        val (message, iconResId) =
            when {
                // Being offline takes precedence over any request error.
                connectivityLiveData.value.isFalse() -> {
                    viewModel.appContext.getString(LocalizationR.string.app_error_no_connection) to
                            R.drawable.img_empty_view_no_internet_connection
                }
                // Only errors from the list refresh or load-more requests count here; cancelled
                // ones and errors from other requests fall through to the no-results hint.
                viewModel.errorLiveData.value.let { error ->
                    error != null &&
                            !error.isCancellationError() &&
                            (error.request == MedicamentListRefreshLaunchRequest ||
                                    error.request == MedicamentListLoadMoreLaunchRequest)
                } -> {
                    (viewModel.errorLiveData.value?.message?.ifEmpty { null }
                        ?: viewModel.appContext.getString(LocalizationR.string.app_error_request_error)) to
                            PlatformR.drawable.img_empty_view_server_error
                }
                else -> {
                    viewModel.appContext.getString(LocalizationR.string.search_hint_no_result) to
                            PlatformR.drawable.img_empty_view_search
                }
            }
        // The pair is set only when it differs from the current value, so repeated triggers with
        // the same outcome do not notify observers again.
        Pair(message, iconResId)
            .takeIf { it != value }
            ?.let(::setValue)
    }
}
