/*
 * Fills a bottom-sheet dialog builder with the combined microphone-and-camera permission title and
 * message, and makes its close button visible.
 */
package io.devlight.maintab.consultation.list

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.maintab.R

internal object MicCameraPermissionDialogBuilder :
    (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit {

    override fun invoke(builder: SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) {
        builder.titleTextResId =
            R.string.chat_screen_mic_camera_dialog_permission_title
        builder.descriptionTextResId =
            R.string.chat_screen_mic_camera_dialog_permission_message
        // The button labels reuse the camera-only dialog's strings, so changing those strings also
        // changes this dialog.
        builder.rightButtonTextResId = R.string.chat_screen_camera_dialog_permission_ok_button
        builder.leftButtonTextResId = R.string.chat_screen_camera_dialog_permission_cancel_button
        builder.closeButtonVisible = true
    }
}
