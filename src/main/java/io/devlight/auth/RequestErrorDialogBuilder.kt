/*
 * Fills a bottom-sheet dialog builder for a failed auth launch request, using the error's own
 * message as the description; it offers only a right-hand retry button, sets no left button, and
 * cannot be cancelled.
 */
package io.devlight.auth

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.request.AuthLaunchRequest

internal class RequestErrorDialogBuilder(
    private val info: RequestError<out AuthLaunchRequest>
) : (SimpleDialogBuilder) -> Unit {

    override fun invoke(builder: SimpleDialogBuilder) {
        builder.setTitleTextResId(R.string.app_error_request_error)
        builder.setDescriptionText(info.message)
        builder.setRightButtonTextResId(R.string.app_retry)
        builder.setCancelable(false)
    }
}
