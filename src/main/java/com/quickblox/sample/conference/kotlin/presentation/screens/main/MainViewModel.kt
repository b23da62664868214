package com.quickblox.sample.conference.kotlin.presentation.screens.main

import com.quickblox.chat.exception.QBChatException
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager
import com.quickblox.sample.conference.kotlin.domain.repositories.connection.ConnectionRepository
import com.quickblox.sample.conference.kotlin.domain.session.SessionManager
import com.quickblox.sample.conference.kotlin.domain.settings.SettingsManager
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.sample.conference.kotlin.presentation.resources.ResourcesManager
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseViewModel
import com.quickblox.users.model.QBUser
import io.devlight.model.telemed.ConsultationOrderDetailModel

/**
 * The dialogs of the chat user and the way into one of them. Codes besides the base ones: 5 opens
 * the chat of a dialog id, 6 moves a dialog with a new message to the top, 7 the dialogs are
 * loaded, 8 there is no user to log in with, 9 opens the new-chat screen.
 */
class MainViewModel(
    userManager: UserManager,
    chatManager: ChatManager,
    private val sessionManager: SessionManager,
    private val settingsManager: SettingsManager,
    private val connectionRepository: ConnectionRepository,
    private val resourcesManager: ResourcesManager
) : BaseViewModel(userManager, chatManager), QBChatDialogMessageListener {
    /** The camera and microphone chosen here are the ones the call starts with. */
    var cameraEnable: Boolean
        get() = settingsManager.isCameraEnabled
        set(value) {
            settingsManager.isCameraEnabled = value
        }

    var microEnable: Boolean
        get() = settingsManager.isMicEnabled
        set(value) {
            settingsManager.isMicEnabled = value
        }

    /** The consultation order; its patient is the chat user. */
    var engineData: ConsultationOrderDetailModel? = null

    val dialogs: List<QBChatDialog> get() = chatManager.dialogs
    private val listened = mutableListOf<QBChatDialog>()

    /** Logs the patient (else the saved user) in to the chat, loads the dialogs and opens the one with the id. */
    fun onDialogClicked(dialogId: String) {
        if (!connectionRepository.isInternetAvailable()) {
            emit(1, resourcesManager.getString(R.string.no_internet_connection))
            return
        }
        val user = patient() ?: userManager.getCurrentUser()
        if (user == null) {
            emit(8)
            return
        }
        emit(0)
        chatManager.connect(user) { connected ->
            connected.onFailure { emit(1, it.message) }.onSuccess {
                loadDialogs(true, true) {
                    if (dialogs.any { it.dialogId == dialogId }) emit(5, dialogId)
                    else emit(1, resourcesManager.getString(R.string.conference_dialog_not_found))
                }
            }
        }
    }

    /** Loads the first page again (refresh) or the next one; with reJoin the loaded dialogs are listened to. */
    fun loadDialogs(refresh: Boolean, reJoin: Boolean, onLoaded: () -> Unit = {}) {
        chatManager.loadDialogs(refresh) { result ->
            result.onFailure { emit(1, it.message) }.onSuccess { loaded ->
                if (refresh) stopListening()
                if (reJoin) loaded.forEach {
                    chatManager.addMessageListener(it, this)
                    listened.add(it)
                }
                emit(7)
                onLoaded()
            }
        }
    }

    fun singOut() = chatManager.logout { userManager.signOut { emit(3) } }

    fun showCreateScreen() = emit(9)

    fun deleteDialogs(list: List<QBChatDialog>) {
        emit(0)
        chatManager.leaveDialogs(list) { result -> result.onFailure { emit(1, it.message) }.onSuccess { emit(7) } }
    }

    override fun processMessage(dialogId: String, message: QBChatMessage, senderId: Int?) {
        val dialog = dialogs.find { it.dialogId == dialogId } ?: return
        dialog.lastMessage = message.body
        dialog.lastMessageDateSent = message.dateSent
        emit(6, dialog)
    }

    override fun processError(dialogId: String, e: QBChatException, message: QBChatMessage, senderId: Int?) {
        emit(1, e.message)
    }

    override fun onCleared() = stopListening()

    private fun stopListening() {
        listened.forEach { chatManager.removeMessageListener(it, this) }
        listened.clear()
    }

    /** The order's patient as a chat user; the QuickBlox session token is the password. */
    private fun patient(): QBUser? {
        val order = engineData ?: return null
        val id = order.engineData.patChatId?.toIntOrNull() ?: return null
        return QBUser(id).apply {
            password = sessionManager.getToken()
            fullName = "${order.patient.name} ${order.patient.lastName}".trim()
        }
    }
}
