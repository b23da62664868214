/*
 * Signs in with two chained steps: the trimmed login is signed in first, and only on success is
 * the returned user connected to the chat. The password is passed untrimmed. Progress is hidden
 * with code 2 once on every path, right before the error (1) or the success (3).
 */
package com.quickblox.sample.conference.kotlin.presentation.screens.login

import com.quickblox.sample.conference.kotlin.domain.chat.ChatManager
import com.quickblox.sample.conference.kotlin.domain.user.UserManager
import com.quickblox.sample.conference.kotlin.presentation.screens.base.BaseViewModel

/**
 * Signs a QuickBlox user in and logs the user in to the chat; code 3 when done.
 */
class LoginViewModel(userManager: UserManager, chatManager: ChatManager) : BaseViewModel(userManager, chatManager) {
    fun signIn(login: String, password: String) {
        emit(0)
        userManager.signIn(login.trim(), password) { signedIn ->
            signedIn.onFailure {
                emit(2)
                emit(1, it.message)
            }.onSuccess { user ->
                chatManager.connect(user) { connected ->
                    emit(2)
                    connected.onFailure { emit(1, it.message) }.onSuccess { emit(3) }
                }
            }
        }
    }
}
