/*
 * Navigation contract for a chat screen. Each dialog method is given the FragmentManager and tag
 * to show that dialog under. Two further methods switch the chat to audio or video.
 */
package io.devlight.navigation

import androidx.fragment.app.FragmentManager
import io.devlight.navigation.base.BaseNavigable

interface ChatFragmentStackNavigable: BaseNavigable<ChatFragmentStackNavigable> {
    fun showChoseAttachmentDialog(fragmentManager: FragmentManager, dialogTag: String)
    fun showAttachFileDialog(fragmentManager: FragmentManager, dialogTag: String)
    /**
     * Only this method has defaulted flags, all true, so a caller passing just the manager and tag
     * gets that combination.
     */
    fun showCloseChatDialog(fragmentManager: FragmentManager, dialogTag: String, isClose: Boolean = true, isLeftButton: Boolean = true, isCancelable: Boolean = true)
    fun showCameraPermissionDialog(fragmentManager: FragmentManager, dialogTag: String)
    fun showGalleryPermissionDialog(fragmentManager: FragmentManager, dialogTag: String)
    fun showCloseChatRequestDialog(fragmentManager: FragmentManager, dialogTag: String)
    fun showMicPermissionDialog(fragmentManager: FragmentManager, dialogTag: String)

    fun openAudioChat()
    fun openVideoChat()
}
