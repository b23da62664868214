/*
 * Applies the same connection-error title, check-internet description, right retry button, left
 * exit button and non-cancelable flag as ConnectionErrorDialogBuilder to a bottom-sheet dialog
 * builder.
 */
package io.devlight.auth

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder

internal object ConnectionErrorRetryDialogBuilder : (SimpleDialogBuilder) -> Unit {

    override fun invoke(builder: SimpleDialogBuilder) {
        builder.setTitleTextResId(R.string.app_error_connection_error)
        builder.setDescriptionTextResId(R.string.app_error_description_check_internet_connection)
        builder.setRightButtonTextResId(R.string.app_retry)
        builder.setLeftButtonTextResId(R.string.app_exit)
        builder.setCancelable(false)
    }
}
