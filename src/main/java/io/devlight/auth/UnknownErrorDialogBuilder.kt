/*
 * Fills a bottom-sheet dialog builder for an unexpected failure of an auth launch request, with an
 * unknown-error title, the error's own message as description, retry on the right, exit on the
 * left, and not cancelable.
 */
package io.devlight.auth

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.core.platform.resource.error.RequestError
import io.devlight.core.platform.resource.request.AuthLaunchRequest

internal class UnknownErrorDialogBuilder(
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
