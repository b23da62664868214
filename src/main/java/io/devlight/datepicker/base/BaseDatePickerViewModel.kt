/*
 * View model that decides which text and image the date picker's empty view shows. Connectivity
 * changes and doctor date picker request errors feed a mediator, and each event triggers
 * invalidateErrorText. That function ranks the states: no connection first, then a missing or
 * cancelled error as "no free slots", then any other error as a server error. It publishes a new
 * pair only when the result changes.
 */
package io.devlight.datepicker.base

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import io.devlight.core.common.extension.isFalse
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.isCancellationError
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.loading.CancelLoadingState
import io.devlight.core.platform.resource.request.BaseDatePickerLaunchRequest
import io.devlight.core.platform.resource.request.DoctorDatePickerLaunchRequest
import io.devlight.datepicker.R
import io.devlight.core.platform.R as drawableR
import io.devlight.localization.R as localizationR

open class BaseDatePickerViewModel<Request : BaseDatePickerLaunchRequest> constructor(
    private val context: Context,
    connectivityInfoLiveData: ConnectivityInfoLiveData) :
    BaseViewModel<Request>(connectivityInfoLiveData) {

    /**
     * Used by the activity as the hour list title. Subclasses can override it to show different
     * wording.
     */
    open fun getHourTextTitle(): String {
        return context.getString(R.string.appointment_preferred_time)
    }

    /**
     * Each pair holds the text and a drawable resource id. The sources only deliver while the
     * mediator has an active observer.
     */
    val emptyViewTextAndDrawableLiveData = object : MediatorLiveData<Pair<String, Int>>() {
        init {

            addSource(connectivityLiveData) {
                invalidateErrorText()
            }

            // Only errors of the doctor date picker request are taken into account
            val requestErrors = errorLiveData.map {
                // Loading and cancel states map to null. A null error also maps to null, because
                // its request is never equal to DoctorDatePickerLaunchRequest.
                when (it) {
                    is ActiveLoadingState<*>,
                    is CancelLoadingState<*> -> null
                    else -> {
                        if (it?.request != DoctorDatePickerLaunchRequest) null else it
                    }
                }
            }

            // Drops null values
            val nonNullRequestErrors = MediatorLiveData<RequestError<*>>()
            // Nulls are filtered out here, so clearing an error or a loading update never triggers
            // a recompute.
            nonNullRequestErrors.addSource(requestErrors) { error ->
                if (error != null) nonNullRequestErrors.value = error
            }

            addSource(nonNullRequestErrors) {
                invalidateErrorText()
            }
        }
    }

    protected fun invalidateErrorText() {
        // This reads errorLiveData directly rather than the filtered stream. For example, if
        // connectivity is false, the no-connection pair wins over any error. An error with an
        // empty message falls back to the generic request-error string with the server-error
        // image.
        val (errorText, drawableRes) = when {
            connectivityLiveData.value.isFalse() -> context.getString(localizationR.string.app_error_no_connection) to drawableR.drawable.img_empty_view_no_internet_connection
            errorLiveData.value == null || errorLiveData.value?.isCancellationError() == true -> context.getString(localizationR.string.appointment_date_picker_empty) to drawableR.drawable.no_slot_empty_state_icon
            else -> (errorLiveData.value?.message?.takeIf { it.isNotEmpty() } ?: context.getString(localizationR.string.app_error_request_error)) to drawableR.drawable.img_empty_view_server_error
        }

        // Pair uses structural equality, so an identical text and image pair is not re-emitted and
        // observers are not notified again.
        if (emptyViewTextAndDrawableLiveData.value != errorText to drawableRes) {
            emptyViewTextAndDrawableLiveData.value = errorText to drawableRes
        }
    }


}
