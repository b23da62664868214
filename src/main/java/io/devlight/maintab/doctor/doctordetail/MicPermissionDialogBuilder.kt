/*
 * Configures a simple bottom sheet with the microphone permission title, message and ok and cancel
 * labels plus a visible close button; the detail activity requests the microphone permission when
 * its right button is pressed.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.maintab.R

/**
 * Sets up the microphone permission dialog.
 */
internal object MicPermissionDialogBuilder : (SimpleDialogBuilder) -> Unit {
    override fun invoke(builder: SimpleDialogBuilder): Unit = with(builder) {
        titleTextResId = R.string.chat_screen_mic_dialog_permission_title
        descriptionTextResId = R.string.chat_screen_mic_dialog_permission_message
        rightButtonTextResId = R.string.chat_screen_mic_dialog_permission_ok_button
        leftButtonTextResId = R.string.chat_screen_mic_dialog_permission_cancel_button
        closeButtonVisible = true
    }
}
