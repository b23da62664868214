/*
 * Turns the chat socket's connection events into changes to ChatActivity's public state. A drop
 * marks the activity offline and shows the no-connection overlay. A connect marks it online, hides
 * the overlay, refreshes the order and loads history. A reconnect resets the history offset and,
 * for group dialogs, rejoins so the list is rebuilt from the first page. View changes are posted
 * with runOnUiThread.
 */
package com.peldatix.chat.ui.activity

import android.view.View
import com.peldatix.chat.utils.qb.VerboseQbChatConnectionListener
import com.quickblox.chat.model.QBDialogType
import java.util.Date
import org.jivesoftware.smack.XMPPConnection

/**
 * Класс с обвесом на обработку состояния подключения к сокетам
 */
class ChatConnectionListener(view: View, private val activity: ChatActivity) :
    VerboseQbChatConnectionListener(view) {
    override fun reconnectionSuccessful() {
        super.reconnectionSuccessful()
        // Reset for every dialog type, while the rejoin below happens only for group and
        // public-group dialogs.
        activity.skipPagination = 0
        activity.viewModel.logError("reconnect to chat", Date().time, "qb")
        if (activity.qbChatDialog.type == QBDialogType.GROUP || activity.qbChatDialog.type == QBDialogType.PUBLIC_GROUP) {
            // Clearing the flag makes the next page replace the list instead of being prepended.
            activity.checkAdapterInit = false
            //join group after reconnect
            activity.runOnUiThread { activity.joinGroupChat() }
        }
    }

    override fun connectionClosedOnError(e: Exception) {
        super.connectionClosedOnError(e)
        activity.viewModel.logError("connect to chat error,  exception $e", Date().time, "qb")
        activity.isConnection = false
        activity.runOnUiThread {
            activity.progressNoConnectUserConsultation.visibility = View.VISIBLE

            activity.stopWaitTimer()
            activity.progressWaitUserConsultation.visibility = View.GONE
        }
    }

    override fun connected(connection: XMPPConnection) {
        super.connected(connection)
        activity.viewModel.logError(
            "connect to chat and get history, connection $connection ",
            Date().time,
            "qb"
        )
        activity.isConnection = true
        activity.runOnUiThread { activity.progressNoConnectUserConsultation.visibility = View.GONE }
        activity.viewModel.getOrder(activity.consultationId)
        // Loads history from whatever offset skipPagination currently holds.
        activity.loadChatHistory()
    }
}
