/*
 * Publishes the message text and drawable for the self-pickup empty state. It recomputes them when
 * connectivity, the pharmacy list or a non-null request error changes. Each source only triggers
 * invalidateErrorText, which reads all three current values from the view model, so the order in
 * which sources fire does not change the result.
 */
package io.devlight.feature.pharmacy.delivery.selfpickup

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.SelfPickupDeliveryActionLaunchRequest
import io.devlight.core.platform.resource.request.SelfPickupDeliveryLaunchRequest
import io.devlight.core.platform.resource.request.SelfPickupDeliveryLoadLaunchRequest

internal class EmptyViewLiveData(
    private val viewModel: SelfPickupDeliveryViewModel
) : MediatorLiveData<Pair<String, Int>>() {
    init {
        addSource(viewModel.connectivityLiveData) { invalidateErrorText() }
        addSource(viewModel.pharmacyListLiveData) { invalidateErrorText() }
        // Only non-null errors trigger a refresh
        val nonNullErrorLiveData = MediatorLiveData<RequestError<SelfPickupDeliveryLaunchRequest>>()
        // The intermediate mediator forwards only non-null errors, so clearing the error alone
        // does not recompute the text.
        nonNullErrorLiveData.addSource(viewModel.errorLiveData) { error ->
            if (error != null) {
                nonNullErrorLiveData.value = error
            }
        }
        addSource(nonNullErrorLiveData) { invalidateErrorText() }
    }

    private fun invalidateErrorText() {
        // Priority is fixed: lost connectivity wins, then a non-cancelled load or action request
        // error, then the no-result search message.
        val newValue = if (viewModel.connectivityLiveData.value.isFalse()) {
            viewModel.context.getString(io.devlight.localization.R.string.app_error_no_connection) to R.drawable.img_empty_view_no_internet_connection
        } else {
            val error = viewModel.errorLiveData.value
            // Errors from other request types are ignored here; an empty error message falls back
            // to the generic request error string through ifEmpty { null }.
            if (error != null &&
                !error.isCancellationError() &&
                (error.request == SelfPickupDeliveryLoadLaunchRequest ||
                        error.request == SelfPickupDeliveryActionLaunchRequest)
            ) {
                (viewModel.errorLiveData.value?.message?.ifEmpty { null }
                    ?: viewModel.context.getString(io.devlight.localization.R.string.app_error_request_error)) to io.devlight.core.platform.R.drawable.img_empty_view_server_error
            } else {
                val pharmacyList = viewModel.pharmacyListLiveData.value
                if (pharmacyList.isNullOrEmpty()) {
                    viewModel.context.getString(io.devlight.localization.R.string.search_hint_no_result) to io.devlight.core.platform.R.drawable.img_empty_view_search
                } else {
                    viewModel.context.getString(io.devlight.localization.R.string.search_hint_no_result) to io.devlight.core.platform.R.drawable.img_empty_view_search
                }
            }
        }
        // Assigning only on change avoids re-notifying observers with an equal pair, since Pair
        // compares by value.
        if (value != newValue) {
            value = newValue
        }
    }
}
