/*
 * Holds a consultation dialog's state and drives both its chat and its video call, reporting to
 * the screen through numbered events. loadDialog chains the steps in order: load the dialog,
 * register for its messages, cache its members, load the history, then join the call. The model is
 * the chat dialog's message listener and the call manager's listener, so incoming messages and
 * call changes land here and go out as events. messages, attachment and publishers are read
 * directly by the screen and its adapters, so each change is followed by an event.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.chat

import android.net.Uri
import com.quickblox.chat.exception.QBChatException
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.conference.ConferenceSession
import com.quickblox.sample.conference.kotlin.domain.call.CallManager
import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager
import com.quickblox.sample.conference.kotlin.domain.files.FileManager
import com.quickblox.sample.conference.kotlin.domain.push.PushManager
import com.quickblox.sample.conference.kotlin.domain.settings.SettingsManager
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseViewModel
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack
import io.devlight.model.telemed.ConsultationOrderDetailModel

/**
 * A consultation's dialog: its messages and its call. Codes besides the base ones: 4 a message was
 * added at a position, 7 the history is loaded, 10 a message was sent, 11 an attachment is being
 * uploaded, 12 the attachment changed, 13 a downloaded file to open, 14 the call is being joined,
 * 15 the call's members changed, 16 the call ended, 17 the own video track, 18 another member's
 * video track.
 */
class ChatViewModel(
    userManager: UserManager,
    chatManager: ChatManager,
    private val callManager: CallManager,
    private val fileManager: FileManager,
    private val pushManager: PushManager,
    private val settingsManager: SettingsManager
) : BaseViewModel(userManager, chatManager), QBChatDialogMessageListener, CallManager.CallListener {
    /**
     * Set by the activity; when present, it supplies the doctor's and patient's names.
     */
    var order: ConsultationOrderDetailModel? = null
    var dialog: QBChatDialog? = null
        private set
    /**
     * The same list object is shown by the messages adapter, so it is only ever changed in place.
     */
    val messages = mutableListOf<QBChatMessage>()
    var attachment: QBAttachment? = null
        private set
    /** The other members in the call. */
    val publishers = mutableListOf<Int>()
    /**
     * Set only after a successful join and cleared when the session closes, so startCall cannot
     * join twice.
     */
    var isInCall = false
        private set
    /**
     * Written by the activity in onStart and onStop.
     */
    var isOnScreen = true

    val micEnabled: Boolean get() = settingsManager.isMicEnabled
    val cameraEnabled: Boolean get() = settingsManager.isCameraEnabled
    val currentUserId: Int? get() = userManager.getCurrentUser()?.id

    /** Loads the dialog, the names of its members and its history, then joins its call. */
    fun loadDialog(dialogId: String) {
        emit(0)
        chatManager.loadDialog(dialogId) { result ->
            val dialog = result.getOrElse {
                emit(2)
                emit(1, it.message)
                return@loadDialog
            }
            this.dialog = dialog
            chatManager.addMessageListener(dialog, this)
            // The result of loading users is not checked; the history loads either way.
            userManager.loadUsersByIds(dialog.occupants) {
                chatManager.loadHistory(dialog) { history ->
                    emit(2)
                    history.onFailure { emit(1, it.message) }.onSuccess {
                        messages.clear()
                        messages.addAll(it)
                        emit(7)
                    }
                    // The call is joined even when the history failed to load.
                    startCall()
                }
            }
        }
    }

    fun senderName(userId: Int?): String {
        val order = order
        return when {
            // A chat id that is not a number gives null. Example: docChatId "42" makes user 42
            // show the doctor's full name.
            order != null && userId == order.engineData.docChatId?.toIntOrNull() -> order.doctor.fullName
            order != null && userId == order.engineData.patChatId?.toIntOrNull() -> "${order.patient.name} ${order.patient.lastName}".trim()
            else -> userId?.let { userManager.getUser(it)?.fullName } ?: userId.toString()
        }
    }

    fun sendMessage(text: String) {
        // Nothing is sent before the dialog loads, or when there is neither text nor an
        // attachment. The text is sent trimmed.
        val dialog = dialog ?: return
        val attached = attachment
        if (text.isBlank() && attached == null) return
        chatManager.sendMessage(dialog, text.trim(), attached) { result ->
            result.onFailure { emit(1, it.message) }.onSuccess {
                // The attachment is kept when sending fails, so the user can retry.
                attachment = null
                // Group dialogs hand the sent message back to the listener; private ones do not.
                if (dialog.type == QBDialogType.PRIVATE) addMessage(it)
                emit(10)
            }
        }
    }

    fun attach(uri: Uri) {
        // Events 11 then 12 bracket every upload, whichever way it ends; on failure the earlier
        // attachment is kept.
        emit(11)
        fileManager.upload(uri) { result ->
            result.onFailure {
                emit(12)
                emit(1, it.message)
            }.onSuccess {
                attachment = it
                emit(12)
            }
        }
    }

    fun removeAttachment() {
        attachment = null
        emit(12)
    }

    fun openAttachment(attachment: QBAttachment) =
        fileManager.download(attachment) { result -> result.onFailure { emit(1, it.message) }.onSuccess { emit(13, it) } }

    fun startCall() {
        val dialog = dialog ?: return
        val userId = currentUserId ?: return
        if (isInCall) return
        // Event 14 shows the call panel before the join finishes.
        emit(14)
        // The dialog id names the call room. The saved mic and camera settings are the starting
        // state, and this model receives the call events.
        callManager.joinCall(dialog.dialogId, userId, micEnabled, cameraEnabled, this) { result ->
            result.onFailure {
                emit(1, it.message)
                // A failed join also sends 16, so the screen drops back to the chat.
                emit(16)
            }.onSuccess {
                isInCall = true
                // The joined member list replaces whatever was held before.
                publishers.clear()
                publishers.addAll(it)
                emit(15)
            }
        }
    }

    fun endCall() = callManager.leaveCall()

    /**
     * The setting is saved first, so the next call starts the same way, then applied to the
     * running call.
     */
    fun setMicEnabled(enabled: Boolean) {
        settingsManager.isMicEnabled = enabled
        callManager.setMicEnabled(enabled)
    }

    fun setCameraEnabled(enabled: Boolean) {
        settingsManager.isCameraEnabled = enabled
        callManager.setCameraEnabled(enabled)
    }

    fun switchCamera() = callManager.switchCamera()

    fun close() {
        callManager.leaveCall()
        // The call is left before the screen is asked to close.
        emit(3)
    }

    override fun processMessage(dialogId: String, message: QBChatMessage, senderId: Int?) {
        addMessage(message)
        // A notification is sent only while the screen is not started, and never for the user's
        // own messages.
        if (!isOnScreen && senderId != currentUserId) pushManager.notifyMessage("${senderName(senderId)}: ${message.body}")
    }

    override fun processError(dialogId: String, e: QBChatException, message: QBChatMessage, senderId: Int?) {
        emit(1, e.message)
    }

    override fun onPublishersReceived(publishers: ArrayList<Int>) {
        // New members are appended to the current list.
        this.publishers.addAll(publishers)
        emit(15)
    }

    override fun onPublisherLeft(userId: Int?) {
        publishers.remove(userId)
        emit(15)
    }

    /**
     * Fires for both a local hang-up and a closed session; each clears the call state.
     */
    override fun onSessionClosed(session: ConferenceSession) {
        isInCall = false
        publishers.clear()
        emit(16)
    }

    override fun onLocalVideoTrackReceive(session: ConferenceSession, track: QBRTCVideoTrack) = emit(17, track)

    /**
     * The member id is not used; every other member's track goes to the one large tile, so the
     * latest one shown wins.
     */
    override fun onRemoteVideoTrackReceive(session: ConferenceSession, track: QBRTCVideoTrack, userId: Int?) =
        emit(18, track)

    /**
     * Stops message delivery to this model and leaves any call when the screen is finally gone.
     */
    override fun onCleared() {
        dialog?.let { chatManager.removeMessageListener(it, this) }
        callManager.leaveCall()
    }

    private fun addMessage(message: QBChatMessage) {
        messages.add(message)
        // The index of the new last item. Example: with five messages before, the screen gets 5.
        emit(4, messages.size - 1)
    }
}
