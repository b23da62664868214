package io.devlight.maintab.doctor

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorMapClinicRefreshLaunchRequest
import io.devlight.localization.R

/**
 * Emits the empty-view text and drawable. No connection wins over everything, then a
 * map-clinic-refresh error, otherwise the "no clinics" text.
 */
internal class EmptyViewTextAndDrawableLiveData(
    private val connectivityLiveData: ConnectivityInfoLiveData,
    private val viewModel: DoctorViewModel
) : MediatorLiveData<Pair<String, Int>>() {

    init {
        addSource(
            connectivityLiveData
        ) { invalidateErrorText() }

        addSource(
            viewModel
                .filterClinicListDistinctLiveData
        ) { invalidateErrorText() }

        // Forwards only non-null errors
        val nonNullErrorLiveData = MediatorLiveData<RequestError<DoctorLaunchRequest>>()
        nonNullErrorLiveData.addSource(
            viewModel
                .errorLiveData
        ) { error ->
            if (error != null) {
                nonNullErrorLiveData.value = error
            }
        }

        addSource(
            nonNullErrorLiveData
        ) { invalidateErrorText() }
    }

    private fun invalidateErrorText() {
        val pair: Pair<String, Int>

        if (connectivityLiveData.value.isFalse()) {
            val text = viewModel.context.getString(R.string.app_error_no_connection)
            pair = Pair(
                first = text,
                second = io.devlight.maintab.R.drawable.img_empty_view_no_internet_connection
            )

        } else {
            val error = viewModel.errorLiveData.value

            // Only errors from the clinic refresh request show the server-error state.
            // Cancellations fall through to the "no clinics" text.
            if (error != null && !error.isCancellationError && error.request == DoctorMapClinicRefreshLaunchRequest) {
                // An empty message counts as missing, so the generic request-error text is shown.
                val message = error.message?.takeIf { it.isNotEmpty() }

                val defaultErrorMessage =
                    message ?: viewModel.context.getString(R.string.app_error_request_error)

                pair = Pair(
                    first = defaultErrorMessage,
                    second = io.devlight.core.platform.R.drawable.img_empty_view_server_error
                )

            } else {
                val emptyViewText = viewModel.context.getString(R.string.doctor_empty_text_no_clinics)
                pair = Pair(
                    first = emptyViewText,
                    second = io.devlight.core.platform.R.drawable.img_empty_view_map
                )
            }
        }

        // Pairs compare by value, so observers are not notified again with an equal pair.
        if (value != pair) {
            value = pair
        }
    }
}
