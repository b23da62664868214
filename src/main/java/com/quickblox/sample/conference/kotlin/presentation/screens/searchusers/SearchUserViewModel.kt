/*
 * Searches users for the add-members screen and adds the chosen ones to a dialog, which is first
 * loaded fresh by id. Each search gets a rising id, and a reply is dropped unless its id is still
 * the latest. This way a slow answer to an older query cannot overwrite newer results.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.searchusers

import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseViewModel
import com.quickblox.users.model.QBUser

/**
 * Users to add to a dialog: code 7 carries the found users, 3 when they were added.
 */
class SearchUserViewModel(userManager: UserManager, chatManager: ChatManager) : BaseViewModel(userManager, chatManager) {
    private var lastSearch = 0

    fun search(text: String) {
        val searchId = ++lastSearch
        emit(0)
        userManager.searchUsers(text, 0) { result ->
            if (searchId != lastSearch) return@searchUsers
            emit(2)
            result.onFailure { emit(1, it.message) }.onSuccess { emit(7, it) }
        }
    }

    fun addUsers(dialogId: String, users: List<QBUser>) {
        emit(0)
        chatManager.loadDialog(dialogId) { loaded ->
            val dialog = loaded.getOrElse {
                emit(2)
                emit(1, it.message)
                return@loadDialog
            }
            chatManager.addUsersToDialog(dialog, users) { result ->
                emit(2)
                result.onFailure { emit(1, it.message) }.onSuccess { emit(3) }
            }
        }
    }
}
