/*
 * Wraps chat login and the dialog and message REST calls for the screens. Blocking repository
 * calls run as executor tasks and report back through callbacks. The shared dialogs list mirrors
 * what has been loaded, created and left, and paging takes its offset from that list's size.
 * connect, sendMessage and logout use the chat connection's own callbacks instead of the executor.
 */
package com.quickblox.sample.conference.kotlin.domain.chat

import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.sample.conference.kotlin.R
import com.quickblox.sample.conference.kotlin.domain.repositories.chat.ChatRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.db.DBRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.dialog.DialogRepository
import com.quickblox.sample.conference.kotlin.domain.repositories.settings.SettingsRepository
import com.quickblox.sample.conference.kotlin.executor.Executor
import com.quickblox.sample.conference.kotlin.executor.resultCallback
import com.quickblox.sample.conference.kotlin.presentation.resources.ResourcesManager
import com.quickblox.sample.conference.kotlin.presentation.utils.Constants
import com.quickblox.users.model.QBUser

class ChatManager(
    private val dbRepository: DBRepository,
    private val dialogRepository: DialogRepository,
    private val chatRepository: ChatRepository,
    private val resourcesManager: ResourcesManager,
    private val executor: Executor,
    settingsRepository: SettingsRepository
) {
    /** The current user's dialogs as loaded so far, latest message first. */
    val dialogs = mutableListOf<QBChatDialog>()

    fun isLoggedIn(): Boolean = chatRepository.isLoggedIn()

    /**
     * Logs the user in to the chat, unless the chat is already the user's (another user's chat is
     * logged out first), and keeps the user as the current one.
     */
    fun connect(user: QBUser, callback: (Result<Unit>) -> Unit) {
        // Kept as a lambda so the fresh-login and switch-user paths share it. The user is saved as
        // current only after a successful login, and the callback always gets the login result.
        val login = {
            chatRepository.login(user) { result ->
                result.onSuccess { dbRepository.saveCurrentUser(user) }
                callback(result)
            }
        }
        when {
            // Three cases. If not logged in, log in. If logged in as this user, succeed at once
            // with no network call. If logged in as someone else, log out and then log in; login
            // runs whatever logout's result was.
            !chatRepository.isLoggedIn() -> login()
            chatRepository.userId() == user.id -> callback(Result.success(Unit))
            else -> chatRepository.logout { login() }
        }
    }

    /** Loads the first page again (refresh) or the next one. */
    fun loadDialogs(refresh: Boolean, callback: (Result<List<QBChatDialog>>) -> Unit) {
        // The offset comes from the list itself: with 40 dialogs held, the next page skips 40,
        // while a refresh skips 0.
        val skip = if (refresh) 0 else dialogs.size
        executor.addTask({ dialogRepository.loadDialogs(skip, Constants.DIALOGS_PAGE_SIZE) }) { result ->
            result.onSuccess {
                // The list is cleared only once the new first page has arrived, so a failed
                // refresh keeps the old dialogs.
                if (refresh) dialogs.clear()
                dialogs.addAll(it)
            }
            callback(result)
        }
    }

    /**
     * Every failure, whatever its cause, is replaced by a localized not-found error, and the
     * original exception is not passed on.
     */
    fun loadDialog(dialogId: String, callback: (Result<QBChatDialog>) -> Unit) =
        executor.addTask({ dialogRepository.getDialog(dialogId) }) { result ->
            callback(if (result.isSuccess) result else Result.failure(Exception(resourcesManager.getString(R.string.conference_dialog_not_found))))
        }

    /**
     * A created dialog goes to the front of the list, keeping the latest-first order.
     */
    fun createDialog(users: List<QBUser>, name: String, callback: (Result<QBChatDialog>) -> Unit) =
        executor.addTask({ dialogRepository.createGroupDialog(users.map { it.id }, name) }) { result ->
            result.onSuccess { dialogs.add(0, it) }
            callback(result)
        }

    /** The current user leaves the dialogs. */
    fun leaveDialogs(list: List<QBChatDialog>, callback: (Result<Unit>) -> Unit) =
        executor.addTask({ list.forEach { dialogRepository.leaveDialog(it) } }) { result ->
            result.onSuccess { dialogs.removeAll(list) }
            // The local list is trimmed only on a successful result; on failure it stays as it
            // was.
            callback(result)
        }

    /**
     * The callback gets the dialog the server returns, but the dialogs list is not updated here.
     */
    fun addUsersToDialog(dialog: QBChatDialog, users: List<QBUser>, callback: (Result<QBChatDialog>) -> Unit) =
        executor.addTask({ dialogRepository.addUsers(dialog, users.map { it.id }) }, callback)

    /** The whole history of the dialog, oldest first. */
    fun loadHistory(dialog: QBChatDialog, callback: (Result<List<QBChatMessage>>) -> Unit) = executor.addTask({
        val all = mutableListOf<QBChatMessage>()
        do {
            // all.size is the skip, so each request starts where the pages before it ended.
            val page = dialogRepository.loadMessages(dialog, all.size, Constants.MESSAGES_PAGE_SIZE)
            all.addAll(page)
        } while (page.size == Constants.MESSAGES_PAGE_SIZE)
        all
    }, callback)

    /** Sends a text with an optional attachment; the message is kept in the dialog's history. */
    fun sendMessage(dialog: QBChatDialog, text: String, attachment: QBAttachment?, callback: (Result<QBChatMessage>) -> Unit) {
        val message = QBChatMessage().apply {
            body = text
            setSaveToHistory(true)
            attachment?.let { addAttachment(it) }
        }
        // On success the callback gets the message built here, not a copy returned by the server.
        dialog.sendMessage(message, resultCallback<Void?> { callback(it.map { message }) })
    }

    fun addMessageListener(dialog: QBChatDialog, listener: QBChatDialogMessageListener) = dialog.addMessageListener(listener)

    /**
     * Removal only works when given the same listener object that was added.
     */
    fun removeMessageListener(dialog: QBChatDialog, listener: QBChatDialogMessageListener) = dialog.removeMessageListener(listener)

    fun logout(callback: (Result<Unit>) -> Unit) {
        // The list is cleared before the logout result is known, so it is empty even if logout
        // fails.
        dialogs.clear()
        chatRepository.logout(callback)
    }
}
