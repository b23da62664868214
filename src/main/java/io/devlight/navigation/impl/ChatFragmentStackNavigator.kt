/*
 * Implements chat navigation by configuring bottom-sheet dialog fragments in their newInstance
 * lambda and then showing each on the caller's FragmentManager under the caller's tag.
 * FragmentManager registers the fragment under that tag, so the caller can find it again with
 * findFragmentByTag. Each dialog method is independent and keeps no state; packageName is only
 * held for the interface. The close-chat dialogs put the OK text on the right button, while the
 * permission dialogs put their cancel text on the right button and their OK text on the left.
 */
package io.devlight.navigation.impl

import android.content.Context
import androidx.fragment.app.FragmentManager
import io.devlight.core.platform.dialog.bottomsheet.RegularBottomSheetDialogFragment
import io.devlight.core.platform.dialog.bottomsheet.TelemedAttachFileBottomSheetDialogFragment
import io.devlight.navigation.ChatFragmentStackNavigable

class ChatFragmentStackNavigator(
    override val packageName: String
) : ChatFragmentStackNavigable {

    override fun open(context: Context, builder: ChatFragmentStackNavigable.(Context) -> Unit) {
        // Runs the caller's block with this navigator as its receiver and the context as its
        // argument, so navigation calls inside the block go to this instance.
        this.builder(context)
    }

    override fun openAudioChat() {
        TODO("Not yet implemented")
    }

    override fun openVideoChat() {
        TODO("Not yet implemented")
    }

    /**
     * isClose controls the close button, isLeftButton controls the left cancel button, and
     * isCancelable is passed straight to the fragment.
     */
    override fun showCloseChatDialog(fragmentManager: FragmentManager, dialogTag: String, isClose: Boolean, isLeftButton: Boolean, isCancelable: Boolean) {
        RegularBottomSheetDialogFragment.newInstance {
            this.setTitleTextResId(R.string.chat_screen_close_dialog_title)
            this.setDescriptionTextResId(R.string.chat_screen_close_dialog_message)
            this.setRightButtonTextResId(R.string.chat_screen_close_dialog_ok_button)
            // When isLeftButton is false, 0 is passed instead of a string resource id, so this is
            // the only dialog here whose button text is conditional.
            this.setLeftButtonTextResId(if (isLeftButton) R.string.chat_screen_close_dialog_cansel_button else 0)
            this.setCloseButtonVisible(isClose)
            // Only this method and showChoseAttachmentDialog set cancelability; the other dialogs
            // leave the fragment's default.
            this.setCancelable(isCancelable)
        }.show(fragmentManager, dialogTag)
    }

    /**
     * Has the same message and buttons as the close dialog, with the request title, and the left
     * and close buttons always on.
     */
    override fun showCloseChatRequestDialog(fragmentManager: FragmentManager, dialogTag: String) {
        RegularBottomSheetDialogFragment.newInstance {
            this.setTitleTextResId(R.string.chat_screen_close_dialog_request_title)
            this.setDescriptionTextResId(R.string.chat_screen_close_dialog_message)
            this.setRightButtonTextResId(R.string.chat_screen_close_dialog_ok_button)
            this.setLeftButtonTextResId(R.string.chat_screen_close_dialog_cansel_button)
            this.setCloseButtonVisible(true)
        }.show(fragmentManager, dialogTag)
    }

    /**
     * The right button is labelled with the gallery text and the left button with the file text.
     */
    override fun showAttachFileDialog(fragmentManager: FragmentManager, dialogTag: String) {
        RegularBottomSheetDialogFragment.newInstance {
            this.setTitleTextResId(R.string.chat_screen_attach_file_dialog_title)
            this.setDescriptionTextResId(R.string.chat_screen_attach_file_dialog_message)
            this.setRightButtonTextResId(R.string.chat_screen_attach_file_dialog_gallery)
            this.setLeftButtonTextResId(R.string.chat_screen_attach_file_dialog_file)
            this.setCloseButtonVisible(true)
        }.show(fragmentManager, dialogTag)
    }

    /**
     * The right button carries the cancel text and the left button the OK text, the reverse of the
     * close-chat dialogs.
     */
    override fun showGalleryPermissionDialog(fragmentManager: FragmentManager, dialogTag: String) {
        RegularBottomSheetDialogFragment.newInstance {
            this
                    .setTitleTextResId(R.string.chat_screen_gallery_dialog_permission_title)
            this
                    .setDescriptionTextResId(R.string.chat_screen_gallery_dialog_permission_message)
            this
                    .setRightButtonTextResId(R.string.chat_screen_gallery_dialog_permission_cancel_button)
            this
                    .setLeftButtonTextResId(R.string.chat_screen_gallery_dialog_permission_ok_button)
            this.setCloseButtonVisible(true)
        }.show(fragmentManager, dialogTag)
    }

    /**
     * Uses the same button layout as the gallery permission dialog, with cancel on the right and
     * OK on the left, but uses the microphone texts.
     */
    override fun showMicPermissionDialog(fragmentManager: FragmentManager, dialogTag: String) {
        RegularBottomSheetDialogFragment.newInstance {
            this
                    .setTitleTextResId(R.string.chat_screen_mic_dialog_permission_title)
            this
                    .setDescriptionTextResId(R.string.chat_screen_mic_dialog_permission_message)
            this
                    .setRightButtonTextResId(R.string.chat_screen_mic_dialog_permission_cancel_button)
            this
                    .setLeftButtonTextResId(R.string.chat_screen_mic_dialog_permission_ok_button)
            this.setCloseButtonVisible(true)
        }.show(fragmentManager, dialogTag)
    }

    /**
     * Uses the same button layout as the other permission dialogs, but uses the camera texts.
     */
    override fun showCameraPermissionDialog(fragmentManager: FragmentManager, dialogTag: String) {
        RegularBottomSheetDialogFragment.newInstance {
            this
                    .setTitleTextResId(R.string.chat_screen_camera_dialog_permission_title)
            this
                    .setDescriptionTextResId(R.string.chat_screen_camera_dialog_permission_message)
            this
                    .setRightButtonTextResId(R.string.chat_screen_camera_dialog_permission_cancel_button)
            this
                    .setLeftButtonTextResId(R.string.chat_screen_camera_dialog_permission_ok_button)
            this.setCloseButtonVisible(true)
        }.show(fragmentManager, dialogTag)
    }
    /**
     * Uses a different fragment type whose builder also accepts setPhotoEnable, which is enabled
     * here; its texts come from the consultation resources rather than the chat ones.
     */
    override fun showChoseAttachmentDialog(fragmentManager: FragmentManager, dialogTag: String) {
        TelemedAttachFileBottomSheetDialogFragment.newInstance {
            this.setCloseButtonVisible(true)
            this.setCancelable(true)
            this.setTitleTextResId(R.string.consultation_bottom_sheet_dialog_name)
            this.setDescriptionTextResId(R.string.consultation_bottom_sheet_dialog_description)
            this.setRightButtonTextResId(R.string.consultation_bottom_sheet_dialog_right_btn)
            this.setLeftButtonTextResId(R.string.consultation_bottom_sheet_dialog_left_btn)
            this.setPhotoEnable(true)
        }.show(fragmentManager, dialogTag)
    }

}
