package io.devlight.maintab.doctor.doctordetail

import androidx.lifecycle.MediatorLiveData

import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.request.DoctorDetailFeedbackLoadMoreLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailFeedbackRefreshLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDetailLaunchRequest
import io.devlight.localization.R

/**
 * Emits the text and drawable pair for the feedback empty view, recomputed whenever connectivity,
 * the feedback list or an error changes.
 */
class FeedbackEmptyViewTextAndDrawableLiveData(
    private val connectivityLiveData: ConnectivityInfoLiveData,
    private val viewModel: DoctorDetailViewModel
) : MediatorLiveData<Pair<String, Int>>() {

    init {
        addSource(connectivityLiveData) {
            invalidateErrorText()
        }

        addSource(viewModel.doctorFeedbackListLiveData) {
            invalidateErrorText()
        }

        // Forwards only non-null errors
        val nonNullErrorLiveData = MediatorLiveData<RequestError<DoctorDetailLaunchRequest>>()
        // A cleared error does not trigger a recompute here; the next connectivity or list change
        // picks it up.
        nonNullErrorLiveData.addSource(viewModel.errorLiveData) { error ->
            if (error != null) {
                nonNullErrorLiveData.value = error
            }
        }

        addSource(nonNullErrorLiveData) {
            invalidateErrorText()
        }
    }


    private fun invalidateErrorText() {
        // Order of precedence: no connection, then a feedback request error, then an empty list,
        // then no search results.
        val executionThreadPairValue = if (!connectivityLiveData.value.isFalse()) {
            val feedbackRequestErrorTextAndDrawable =
                viewModel.errorLiveData.value?.let {
                    // Cancellations and errors from other requests fall through to the list-based
                    // text.
                    if (
                        !it.isCancellationError
                        &&
                        (
                                    it.request == DoctorDetailFeedbackRefreshLaunchRequest ||
                                            it.request == DoctorDetailFeedbackLoadMoreLaunchRequest
                                    )
                    ) {
                        // A null or empty message falls back to the generic request error text.
                        Pair(
                            it
                                .message
                                ?.takeIf { text -> text.isNotEmpty() }
                                ?: viewModel.context.getString(R.string.app_error_request_error),
                            io.devlight.core.platform.R.drawable.img_empty_view_server_error
                        )
                    } else {
                        null
                    }
                }

            feedbackRequestErrorTextAndDrawable
                ?: if (viewModel
                        .doctorFeedbackListLiveData.value
                        .isNullOrEmpty()
                ) {
                    Pair(
                        viewModel.context.getString(io.devlight.maintab.R.string.feedback_empty_no_feedbacks_leave_first),
                        io.devlight.maintab.R.drawable.img_empty_view_search
                    )
                } else {
                    Pair(
                        viewModel.context.getString(R.string.search_hint_no_result),
                        io.devlight.maintab.R.drawable.img_empty_view_search
                    )
                }
        } else {
            Pair(
                viewModel.context.getString(R.string.app_error_no_connection),
                io.devlight.maintab.R.drawable.img_empty_view_no_internet_connection
            )
        }

        val mediatorLiveDataValue = value

        // Pair compares by content, so an identical text and drawable is not emitted again and
        // observers are not notified twice.
        if ((mediatorLiveDataValue != executionThreadPairValue)) {
            value = executionThreadPairValue
        }
    }
}
