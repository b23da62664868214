/*
 * Picks the empty-state text and image for a doctor's feedback list. The private constructor takes
 * connectivity, context, the feedback list and the error source, and the other two constructors
 * pull these from either view model. Every source change calls invalidateErrorText, which chooses
 * one case by priority. It publishes the result only when the pair differs from the current value.
 */
package io.devlight.maintab.doctor.doctordetail

import android.content.Context
import androidx.lifecycle.LiveData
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
 * the feedback list or an error changes. Serves both the doctor detail and the consultation doctor
 * detail screens.
 */
class FeedbackEmptyViewTextAndDrawableLiveData private constructor(
    private val connectivityLiveData: ConnectivityInfoLiveData,
    private val context: Context,
    private val doctorFeedbackListLiveData: LiveData<out List<Any>?>,
    private val errorLiveData: LiveData<RequestError<DoctorDetailLaunchRequest>?>
) : MediatorLiveData<Pair<String, Int>>() {

    /**
     * Internal because it takes the internal consultation view model; it reads that view model's
     * context, feedback list and error live data.
     */
    internal constructor(
        connectivityLiveData: ConnectivityInfoLiveData,
        viewModel: ConsultationDoctorDetailViewModel
    ) : this(connectivityLiveData, viewModel.context, viewModel.doctorFeedbackListLiveData, viewModel.errorLiveData)

    constructor(
        connectivityLiveData: ConnectivityInfoLiveData,
        viewModel: DoctorDetailViewModel
    ) : this(connectivityLiveData, viewModel.context, viewModel.doctorFeedbackListLiveData, viewModel.errorLiveData)

    /**
     * Each handler ignores the emitted value and recomputes from the current values of all
     * sources.
     */
    init {
        addSource(connectivityLiveData) { invalidateErrorText() }
        addSource(doctorFeedbackListLiveData) { invalidateErrorText() }
        // Only non-null errors are forwarded
        val errorNotNullLiveData = MediatorLiveData<RequestError<DoctorDetailLaunchRequest>>()
        // Nulls are dropped here, so clearing the error does not trigger a recompute by itself.
        // The text changes on the next connectivity or list change.
        errorNotNullLiveData.addSource(errorLiveData, MapNotNullObserver(errorNotNullLiveData))
        addSource(errorNotNullLiveData) { invalidateErrorText() }
    }

    private fun invalidateErrorText() {
        val errorTextAndDrawable = when {
            // Offline takes priority over every other case, even when an error or feedback data is
            // present.
            connectivityLiveData.value.isFalse() -> {
                context.getString(R.string.app_error_no_connection) to
                        io.devlight.maintab.R.drawable.img_empty_view_no_internet_connection
            }
            else -> {
                val errorInfo = errorLiveData.value

                when {
                    // Only non-cancellation errors from the feedback refresh or load-more requests
                    // show the server-error image. Other errors fall through to the list checks. A
                    // null or empty message falls back to the generic request-error string.
                    errorInfo != null && !errorInfo.isCancellationError() && (errorInfo.request == DoctorDetailFeedbackRefreshLaunchRequest || errorInfo.request == DoctorDetailFeedbackLoadMoreLaunchRequest) -> {
                        (errorInfo.message.takeIf { !it.isNullOrEmpty() } ?: context.getString(
                            R.string.app_error_request_error
                        )) to
                                io.devlight.core.platform.R.drawable.img_empty_view_server_error
                    }
                    // A null list and an empty list both produce the "leave the first feedback"
                    // message.
                    doctorFeedbackListLiveData.value.isNullOrEmpty() -> {
                        context.getString(io.devlight.maintab.R.string.feedback_empty_no_feedbacks_leave_first) to
                                io.devlight.maintab.R.drawable.img_empty_view_search
                    }
                    else -> {
                        // Reached only when the list has items.
                        context.getString(R.string.search_hint_no_result) to
                                io.devlight.maintab.R.drawable.img_empty_view_search
                    }
                }
            }
        }

        // Pair compares by content, so an identical text and drawable does not notify observers
        // again.
        if (value != errorTextAndDrawable) {
            value = errorTextAndDrawable
        }
    }

}
