package com.quickblox.sample.conference.kotlin.presentation.screens.createchat

import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseViewModel
import com.quickblox.users.model.QBUser

/**
 * A new group dialog with the chosen users. Code 5 opens the created dialog's chat.
 */
class CreateChatViewModel(userManager: UserManager, chatManager: ChatManager) : BaseViewModel(userManager, chatManager) {
    var selectedUsers: List<QBUser> = emptyList()

    /** Creates the dialog; without a name it is named after its users. */
    fun createChat(name: String) {
        val chatName = name.trim().ifEmpty { selectedUsers.joinToString(", ") { it.fullName ?: it.login } }
        emit(0)
        chatManager.createDialog(selectedUsers, chatName) { result ->
            emit(2)
            result.onFailure { emit(1, it.message) }.onSuccess { emit(5, it.dialogId) }
        }
    }
}
