/*
 * Configures a simple bottom sheet with the camera permission title, message and ok and cancel
 * labels plus a visible close button; the detail activity shows it and requests the camera
 * permission when its right button is pressed.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder
import io.devlight.maintab.R

/**
 * Sets up the camera permission dialog.
 */
internal object CameraPermissionDialogBuilder : (SimpleDialogBuilder) -> Unit {
    override fun invoke(builder: SimpleDialogBuilder): Unit = with(builder) {
        titleTextResId = R.string.chat_screen_camera_dialog_permission_title
        descriptionTextResId = R.string.chat_screen_camera_dialog_permission_message
        rightButtonTextResId = R.string.chat_screen_camera_dialog_permission_ok_button
        leftButtonTextResId = R.string.chat_screen_camera_dialog_permission_cancel_button
        closeButtonVisible = true
    }
}
