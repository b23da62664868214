/*
 * Serves FcmService's two callbacks: a refreshed token is saved through UserRepository, and
 * messages are passed to NotificationManager. Launches run on the main dispatcher under a
 * SupervisorJob and end when close cancels the scope.
 */
package io.devlight.firebase.fcm

import com.google.firebase.messaging.RemoteMessage

import io.devlight.core.platform.extension.launchCatching
import io.devlight.data.repository.UserRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import org.kodein.di.bindings.ScopeCloseable

internal class FcmViewModel(
    private val userRepository: UserRepository,
    private val notificationManager: NotificationManager
) : CoroutineScope, ScopeCloseable {

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; after close, new launches
     * in this scope are cancelled at once.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun close() {
        coroutineContext.cancel()
    }

    fun onTokenRefresh(newToken: String?) {
        launchCatching {
            // The checks run in order: no stored user, a user lacking token and refresh token, or
            // a null newToken each end the coroutine before setFcmToken.
            if (userRepository.getUser() == null) return@launchCatching
            if (userRepository.hasTokenAndRefreshToken()) {
                userRepository.setFcmToken(newToken ?: return@launchCatching)
            }
        }
    }

    fun handleMessage(message: RemoteMessage) {
        notificationManager.handleMessage(message)
    }

}
