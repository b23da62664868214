package com.peldatix.chat.utils.chat

import android.os.Bundle
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.request.QBMessageGetBuilder
import com.quickblox.core.QBEntityCallback
import com.quickblox.users.model.QBUser

const val CHAT_HISTORY_ITEMS_PER_PAGE = 50
private const val CHAT_HISTORY_ITEMS_SORT_FIELD = "date_sent"

/**
 * Chat session and dialog calls shared by the consultation screens.
 */
object ChatHelper {

    /**
     * Signs the user in to the chat; a user already signed in succeeds at once, another user signed
     * in is signed out first.
     */
    fun <T : Void?> loginToChat(user: QBUser, callback: QBEntityCallback<T>) {
        val chatService = QBChatService.getInstance()
        val current = chatService.user
        if (chatService.isLoggedIn && current?.id == user.id) {
            @Suppress("UNCHECKED_CAST")
            callback.onSuccess(null as T, Bundle())
            return
        }
        if (chatService.isLoggedIn) chatService.destroy()
        QBChatService.getInstance().login(user, callback)
    }

    /**
     * A private dialog for one opponent, a group dialog named chatName for more.
     */
    fun createDialogWithSelectedUsers(
        users: List<QBUser>,
        chatName: String,
        callback: QBEntityCallback<QBChatDialog>
    ) {
        val dialog = QBChatDialog().apply {
            type = if (users.size == 1) QBDialogType.PRIVATE else QBDialogType.GROUP
            name = chatName
            occupantsIds = users.map { it.id }
        }
        QBRestChatService.createChatDialog(dialog).performAsync(callback)
    }

    /**
     * One page of the dialog's history, newest message first, starting skipPagination messages back.
     */
    fun loadChatHistory(
        chatDialog: QBChatDialog,
        skipPagination: Int,
        callback: QBEntityCallback<ArrayList<QBChatMessage>>
    ) {
        val messageGetBuilder = QBMessageGetBuilder()
        messageGetBuilder.setSkip(skipPagination)
        messageGetBuilder.setLimit(CHAT_HISTORY_ITEMS_PER_PAGE)
        messageGetBuilder.sortDesc(CHAT_HISTORY_ITEMS_SORT_FIELD)
        QBRestChatService.getDialogMessages(chatDialog, messageGetBuilder).performAsync(callback)
    }
}
