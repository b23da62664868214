/*
 * Sets up the same dialog as UnknownErrorDialogBuilder on a bottom-sheet builder: unknown-error
 * title, the request error's message as description, a right retry button, a left exit button, and
 * no cancelling.
 */
package io.devlight.auth

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.request.AuthLaunchRequest

internal class UnknownErrorRetryDialogBuilder(
    private val info: RequestError<out AuthLaunchRequest>
) : (SimpleDialogBuilder) -> Unit {

    override fun invoke(builder: SimpleDialogBuilder) {
        builder.setTitleTextResId(R.string.app_error_unknown_error)
        builder.setDescriptionText(info.message)
        builder.setRightButtonTextResId(R.string.app_retry)
        builder.setLeftButtonTextResId(R.string.app_exit)
        builder.setCancelable(false)
    }
}
