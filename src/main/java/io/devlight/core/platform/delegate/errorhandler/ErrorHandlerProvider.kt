/*
 * Turns a RequestError into user-facing feedback. API and unknown errors open a bottom-sheet
 * dialog on the supplied FragmentManager, connection errors show a toast, and cancellations are
 * dropped. An API error whose cause is an ApiException carrying the force-logout 412 code instead
 * invokes onUnauthorized and shows nothing. The class is open and handleError is not final, so a
 * subclass can replace or extend this mapping.
 */
package io.devlight.core.platform.delegate.errorhandler

import androidx.fragment.app.FragmentManager

import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.R
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.extension.showToastSimple
import io.devlight.core.platform.resource.error.ApiError
import io.devlight.core.platform.resource.error.CancellationError
import io.devlight.core.platform.resource.error.NetworkConnectionError
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.error.UnknownError
import io.devlight.core.platform.resource.request.LaunchRequest

open class ErrorHandlerProvider<ViewRequest: LaunchRequest>(
    override val fragmentManager: FragmentManager,
    override val onUnauthorized: () -> Unit,
) : ErrorHandler<ViewRequest> {

    override fun handleError(info: RequestError<out ViewRequest>) {
        when (info) {
            is ApiError -> {
                // If the cause is not an ApiException, apiException is null, the comparison below
                // is false, and the generic dialog is shown.
                val apiException = info.cause as? ApiException
                if (apiException?.httpCode == ResponseStatusCode.FORCE_LOGOUT_412.code) {
                    onUnauthorized.invoke()
                } else {
                    RegularBottomSheetDialogFragment.newInstance(null) {
                        titleTextResId = R.string.app_error_request_error
                        descriptionText = info.message
                        rightButtonTextResId = R.string.app_ok
                    }.show(fragmentManager, ApiError::class.java.name)
                }
            }

            is NetworkConnectionError -> {
                showToastSimple {
                    textResId = R.string.app_error_description_check_internet_connection
                }
            }

            is UnknownError -> {
                // Same dialog layout as the API branch but with the unknown-error title; it is
                // also shown under the ApiError class-name tag.
                RegularBottomSheetDialogFragment.newInstance(null) {
                    titleTextResId = R.string.app_error_unknown_error
                    descriptionText = info.message
                    rightButtonTextResId = R.string.app_ok
                }.show(fragmentManager, ApiError::class.java.name)
            }

            is CancellationError -> {
                // Cancelled requests are silently ignored.
            }
        }
    }

}
