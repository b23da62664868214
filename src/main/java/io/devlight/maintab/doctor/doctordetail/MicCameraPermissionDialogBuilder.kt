/*
 * Configures a simple bottom sheet with the combined microphone and camera permission title and
 * message, reusing the camera dialog's ok and cancel labels, with the close button visible; its
 * right button leads to a request for both permissions.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.maintab.R

/**
 * Sets up the microphone and camera permission dialog.
 */
internal object MicCameraPermissionDialogBuilder : (SimpleDialogBuilder) -> Unit {
    override fun invoke(builder: SimpleDialogBuilder): Unit = with(builder) {
        titleTextResId = R.string.chat_screen_mic_camera_dialog_permission_title
        descriptionTextResId = R.string.chat_screen_mic_camera_dialog_permission_message
        rightButtonTextResId = R.string.chat_screen_camera_dialog_permission_ok_button
        leftButtonTextResId = R.string.chat_screen_camera_dialog_permission_cancel_button
        closeButtonVisible = true
    }
}
