/*
 * Fills a bottom-sheet dialog builder with the camera-permission title, message and button labels,
 * and makes its close button visible.
 */
package io.devlight.maintab.consultation.list

import io.devlight.core.platform.dialog.bottomsheet.simple.SimpleBaseBottomSheetDialogFragment
import io.devlight.maintab.R

internal object CameraPermissionDialogBuilder :
    (SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) -> Unit {

    override fun invoke(builder: SimpleBaseBottomSheetDialogFragment.SimpleDialogBuilder) {
        builder.titleTextResId = R.string.chat_screen_camera_dialog_permission_title
        builder.descriptionTextResId = R.string.chat_screen_camera_dialog_permission_message
        // These two button strings are also used by the combined microphone-and-camera builder, so
        // editing them changes both dialogs.
        builder.rightButtonTextResId = R.string.chat_screen_camera_dialog_permission_ok_button
        builder.leftButtonTextResId = R.string.chat_screen_camera_dialog_permission_cancel_button
        builder.closeButtonVisible = true
    }
}
