/*
 * Two MediatorLiveData classes compute the text and drawable resource pair shown in an empty view,
 * one driven by the doctor list and one by the filtered clinic list of the map. Each re-evaluates
 * when connectivity, its list source or a non-null request error emits, and reads the current
 * values straight from the view model and connectivity LiveData. Priority is fixed: no connection
 * first, then a non-cancellation error of the relevant request, then the empty-result text. A new
 * pair is set only when it differs from the current value.
 */
package io.devlight.maintab.doctor

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.DoctorLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.DoctorListRefreshLaunchRequest
import io.devlight.localization.R
import io.devlight.core.platform.R as BaseR
import io.devlight.maintab.R as MainTabR
import io.devlight.core.platform.resource.request.DoctorMapClinicRefreshLaunchRequest

class EmptyViewTextAndDrawableLiveData(
    private val connectivityLiveData: ConnectivityInfoLiveData,
    private val viewModel: DoctorViewModel,
) : MediatorLiveData<Pair<String, Int>>() {

    init {
        addSource(connectivityLiveData) { invalidateErrorText() }
        addSource(viewModel.doctorListLiveData) { invalidateErrorText() }

        // This intermediate mediator drops null errors, so clearing the error does not itself
        // trigger a recompute; the shown pair changes again only when connectivity, the list or a
        // new error emits.
        val errorLiveData = MediatorLiveData<RequestError<DoctorLaunchRequest>?>()
        errorLiveData.addSource(viewModel.errorLiveData) {
            if (it == null) {
                return@addSource
            }

            errorLiveData.value = it
        }

        addSource(errorLiveData) { invalidateErrorText() }
    }

    private fun invalidateErrorText() {
        var errorMessage: String
        var errorDrawableResId: Int

        // No Internet Connection
        if (connectivityLiveData.value.isFalse()) {
            errorMessage = viewModel.context.getString(R.string.app_error_no_connection)
            errorDrawableResId = MainTabR.drawable.img_empty_view_no_internet_connection
        } else {
            val requestError = viewModel.errorLiveData.value
            // Only non-cancellation errors from the list refresh or load-more requests count as
            // server errors; errors of any other request fall through to the no-results text.
            val isErrorRefresh = requestError != null && !requestError.isCancellationError() && (
                    requestError.request == DoctorListRefreshLaunchRequest
                            || requestError.request == DoctorListLoadMoreLaunchRequest
                    )

            // Error with server
            if (isErrorRefresh) {
                // A non-empty server message wins; a null or empty message (length 0) becomes null
                // and falls back to the generic request error string.
                errorMessage = (if ((viewModel.errorLiveData.value?.message?.length ?: 0) > 0) {
                    viewModel.errorLiveData.value?.message
                } else {
                    null
                }) ?: viewModel.context.getString(R.string.app_error_request_error)

                errorDrawableResId = BaseR.drawable.img_empty_view_server_error
            } else {
                val isEmpty = viewModel.doctorListLiveData.value.isNullOrEmpty()
                if (isEmpty) {
                    errorMessage = viewModel.context.getString(R.string.search_hint_no_result)
                    errorDrawableResId = BaseR.drawable.img_empty_view_search
                } else {
                    errorMessage = viewModel.context.getString(R.string.search_hint_no_result)
                    errorDrawableResId = BaseR.drawable.img_empty_view_search
                }
            }
        }

        val errorPair = errorMessage to errorDrawableResId
        // Pair equality is structural, so an identical text and drawable pair is not re-emitted to
        // observers.
        if (value != errorPair) {
            value = errorPair
        }
    }
}

/**
 * Map variant: watches the distinct filtered clinic list instead of the doctor list, and only
 * errors from the map clinic refresh request count as server errors.
 */
internal class MapClinicEmptyViewTextAndDrawableLiveData(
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

            // Cancellation errors and errors from other requests are treated like no error and
            // lead to the no-clinics text.
            if (error != null && !error.isCancellationError() && error.request == DoctorMapClinicRefreshLaunchRequest) {
                // takeIf turns an empty message into null, so the generic request error text is
                // used instead.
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

        // Skips the emission when the computed pair equals the current one.
        if (value != pair) {
            value = pair
        }
    }
}
