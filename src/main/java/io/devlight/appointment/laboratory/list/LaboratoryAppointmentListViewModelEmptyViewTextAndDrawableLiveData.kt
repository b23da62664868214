/*
 * Derives the text and drawable for the empty-list view from connectivity, user availability,
 * request errors, the filter list and the appointment list. A change in any source reruns one
 * selector. The selector picks the first matching case in priority order: no connection, then a
 * non-cancellation error, then the search-empty or list-empty message. The result is a pair of
 * text and drawable resource id, and it is set only when it differs from the current value.
 */
package io.devlight.appointment.laboratory.list

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.LaboratoryAppointmentListLaunchRequest
import io.devlight.localization.R

class LaboratoryAppointmentListViewModelEmptyViewTextAndDrawableLiveData(
private val connectivityLiveData: ConnectivityInfoLiveData,
private val viewModel: LaboratoryAppointmentListViewModel
) : MediatorLiveData<Pair<String?, Int>>() {
    init {
        addSource(connectivityLiveData) {
            invalidateErrorText()
        }
        // User availability only triggers a rerun; the selector never reads its value.
        addSource(viewModel.isUserAvailableLiveData) {
            invalidateErrorText()
        }
        addSource(viewModel.filterListLiveData) {
            invalidateErrorText()
        }
        addSource(viewModel.appointmentListLiveData) {
            invalidateErrorText()
        }
        // Errors arrive through an inner mediator that drops nulls, so clearing the error does not
        // rerun the selector; the cleared state is picked up only when another source changes.
        addSource(
            MediatorLiveData<RequestError<LaboratoryAppointmentListLaunchRequest>>().apply {
                addSource(viewModel.errorLiveData) {
                    if (it == null) return@addSource
                    value = it
                }
            }
        ) {
            invalidateErrorText()
        }
    }

    // Picks the empty-view text and image for the current connectivity, error and list state.
    private fun invalidateErrorText() {
        var resultType: String?
        var resultIcon: Int
        when {
            // Connectivity is checked first, so being offline hides any stored error message.
            connectivityLiveData.value.isFalse() -> {
                resultType = viewModel.context.getString(R.string.app_error_no_connection)
                resultIcon = io.devlight.core.platform.R.drawable.img_empty_view_no_internet_connection
            }
            // With no stored error this compares null to false and fails, so the case is skipped;
            // cancellation errors are skipped as well.
            viewModel.errorLiveData.value?.isCancellationError() == false -> {
                // An empty message becomes null and falls back to the generic request-error
                // string, while any non-empty message is shown as is.
                resultType = viewModel.errorLiveData.value?.message
                    ?.run {
                        val hasText = this.isNotEmpty()
                        if (hasText) {
                            this
                        } else {
                            null
                        }
                    }
                    ?: viewModel.context.getString(R.string.app_error_request_error)
                resultIcon = io.devlight.core.platform.R.drawable.img_empty_view_server_error
            }
            // Reached when a filter is set, or when the appointment list is null or empty.
            !viewModel.filterListLiveData.value.isNullOrEmpty() ||
                viewModel.appointmentListLiveData.value.isNullOrEmpty().isTrue() -> {
                // A set filter with a null or empty list gives the search-empty text. A set filter
                // with a non-empty list, or an empty list with no filter, gives the plain empty
                // text.
                if (viewModel.filterListLiveData.value?.isNotEmpty().isTrue() &&
                    viewModel.appointmentListLiveData.value.isNullOrEmpty()
                ) {
                    resultType = viewModel.context.getString(R.string.appointment_list_search_empty)
                    resultIcon = io.devlight.core.platform.R.drawable.img_empty_view_appointment
                } else {
                    resultType = viewModel.context.getString(R.string.laboratory_appointment_list_empty)
                    resultIcon = io.devlight.core.platform.R.drawable.img_empty_view_appointment
                }
            }
            else -> {
                // A non-empty list with no filter still gets the plain empty text and image.
                resultType = viewModel.context.getString(R.string.laboratory_appointment_list_empty)
                resultIcon = io.devlight.core.platform.R.drawable.img_empty_view_appointment
            }
        }
        // Pairs compare by content, so a source change that leaves both the text and the icon the
        // same does not notify observers again.
        with(resultType to resultIcon) {
            if (value == this) return@invalidateErrorText
            value = this
        }
    }
}
