/*
 * A thin layer over the QBChatService singleton. It reports the login state and the logged-in
 * user's id, and runs login and logout with their callbacks turned into Result<Unit>.
 */
package com.quickblox.sample.conference.kotlin.domain.repositories.chat

import com.quickblox.chat.QBChatService
import com.quickblox.sample.conference.kotlin.executor.resultCallback
import com.quickblox.users.model.QBUser

class ChatRepository {
    fun isLoggedIn(): Boolean = QBChatService.getInstance().isLoggedIn

    /** The id of the user logged in to the chat, or null. */
    fun userId(): Int? = QBChatService.getInstance().user?.id

    fun login(user: QBUser, callback: (Result<Unit>) -> Unit) =
        QBChatService.getInstance().login(user, resultCallback<Any?> { callback(it.map { }) })

    fun logout(callback: (Result<Unit>) -> Unit) =
        QBChatService.getInstance().logout(resultCallback<Any?> { callback(it.map { }) })
}
