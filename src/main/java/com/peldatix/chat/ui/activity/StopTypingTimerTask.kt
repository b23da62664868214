/*
 * Sends the stop-typing notification for ChatActivity's dialog when the typing timer fires, on the
 * Timer's thread rather than the UI thread. Connection failures are logged both through the view
 * model and to Logcat, and other exceptions are not caught here.
 */
package com.peldatix.chat.ui.activity

import android.util.Log
import java.util.Date
import java.util.TimerTask
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

/**
 * Класс необходимый для рассылки о том, что пользователь больше не вводит текст
 */
class StopTypingTimerTask(private val activity: ChatActivity): TimerTask(){
    override fun run() {
        try {
            activity.qbChatDialog.sendStopTypingNotification()
        }catch (ex: XMPPException){
            activity.viewModel.logError(ex.message.toString(), Date().time, "qb", ex.stackTraceToString())
            Log.d(activity.TAG, ex.message.toString())
        } catch (ex: SmackException.NotConnectedException){
            activity.viewModel.logError(ex.message.toString(), Date().time, "qb", ex.stackTraceToString())
            Log.d(activity.TAG, ex.message.toString())
        }
    }
}
