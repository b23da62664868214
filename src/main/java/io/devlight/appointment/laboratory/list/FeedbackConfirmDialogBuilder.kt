/*
 * Configures the simple bottom-sheet dialog that reports whether a feedback was published: the
 * title follows isSuccess, the message is optional, and an OK button and a close button are shown.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment

import kotlin.Unit

internal class FeedbackConfirmDialogBuilder(
    private val isSuccess: Boolean,
    private val message: String?,
) : (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit {

    override fun invoke(newInstance: SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) {
        with(newInstance) {
            setTitleTextResId(
                if (isSuccess) {
                    R.string.feedback_published_dialog_title
                } else {
                    R.string.feedback_not_published_dialog_title
                }
            )
            // A null message leaves the description unset on the builder.
            message?.let {
                setDescriptionText(it)
            }
            setRightButtonTextResId(R.string.app_ok)
            setCloseButtonVisible(true)
        }
    }
}
