/*
 * Loads a dialog by id and fills its member list in two steps: first from users already in the
 * local database, then from the users loaded by the occupant ids, with code 7 after each step. The
 * activity reads dialog and users directly when it sees code 7, so both properties are set before
 * each emit.
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.chatinfo

import com.quickblox.chat.model.QBChatDialog
import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager
import com.quickblox.sample.conference.kotlin.domain.repositories.db.DBRepository
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseViewModel
import com.quickblox.users.model.QBUser

/**
 * A dialog and its members; code 7 when they changed.
 */
class ChatInfoViewModel(userManager: UserManager, chatManager: ChatManager, private val dbRepository: DBRepository) :
    BaseViewModel(userManager, chatManager) {
    var dialog: QBChatDialog? = null
        private set
    var users: List<QBUser> = emptyList()
        private set

    /** The members known already come at once, then all of them as loaded. */
    fun load(dialogId: String) {
        emit(0)
        chatManager.loadDialog(dialogId) { result ->
            val dialog = result.getOrElse {
                emit(2)
                emit(1, it.message)
                return@loadDialog
            }
            this.dialog = dialog
            // Occupants missing from the database are dropped. For example, ids [3, 5, 8] with
            // only 3 and 8 stored give two users until the full load replaces them.
            users = dialog.occupants.mapNotNull { dbRepository.getUser(it) }
            emit(7)
            userManager.loadUsersByIds(dialog.occupants) { loaded ->
                emit(2)
                loaded.onFailure { emit(1, it.message) }.onSuccess {
                    users = it
                    emit(7)
                }
            }
        }
    }
}
