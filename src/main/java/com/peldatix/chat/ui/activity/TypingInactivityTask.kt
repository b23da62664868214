/*
 * Runs when a remote user's typing status was not refreshed in time. It posts the stop-typing
 * handling to ChatActivity's UI thread, where the listener removes that user's timer and may hide
 * the indicator.
 */
package com.peldatix.chat.ui.activity

import android.util.Log
import java.util.TimerTask

/**
 * Класс, вызывающий метод обработки отключения индикации печатания пользователя
 */
class TypingInactivityTask(
    private val userID: Int,
    private val activity: ChatActivity,
    private val listener: ChatActivity.TypingStatusListener,
    private val dialogID: String
) : TimerTask() {
    override fun run() {
        Log.d(
            "Typing Status",
            "User with ID $userID Did not refresh typing status. Processing stop typing"
        )
        activity.runOnUiThread { listener.processUserStopTyping(dialogID, userID) }
    }
}
