/*
 * Fills a bottom-sheet dialog builder with the microphone-permission title, message and button
 * labels, and makes its close button visible.
 */
package io.devlight.maintab.consultation.list

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.maintab.R

internal object MicPermissionDialogBuilder : (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit {

    override fun invoke(builder: SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) {
        builder.titleTextResId =
            R.string.chat_screen_mic_dialog_permission_title
        builder.descriptionTextResId =
            R.string.chat_screen_mic_dialog_permission_message
        // Unlike the combined microphone-and-camera builder, this builder uses microphone-specific
        // button strings rather than the camera dialog's labels.
        builder.rightButtonTextResId = R.string.chat_screen_mic_dialog_permission_ok_button
        builder.leftButtonTextResId = R.string.chat_screen_mic_dialog_permission_cancel_button
        builder.closeButtonVisible = true
    }
}
