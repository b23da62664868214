/*
 * Builds each REST request from skip and limit or a dialog body and runs it with perform. perform
 * returns the server's answer or throws, which is why ChatManager runs these calls on its
 * executor.
 */
package com.quickblox.sample.conference.kotlin.domain.repositories.dialog

import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.request.QBDialogRequestBuilder
import com.quickblox.chat.request.QBMessageGetBuilder
import com.quickblox.core.request.QBRequestGetBuilder

/**
 * The dialogs and their history on the server; every call blocks.
 */
class DialogRepository {
    fun loadDialogs(skip: Int, limit: Int): List<QBChatDialog> =
        QBRestChatService.getChatDialogs(null, QBRequestGetBuilder().setSkip(skip).setLimit(limit)).perform()

    fun getDialog(dialogId: String): QBChatDialog = QBRestChatService.getChatDialogById(dialogId).perform()

    fun createGroupDialog(occupantIds: List<Int>, name: String): QBChatDialog {
        val dialog = QBChatDialog().apply {
            type = QBDialogType.GROUP
            this.name = name
            occupantsIds = occupantIds
        }
        return QBRestChatService.createChatDialog(dialog).perform()
    }

    fun leaveDialog(dialog: QBChatDialog) {
        // false is passed as deleteDialog's force flag, so the dialog is removed for the current
        // user rather than deleted for all occupants.
        QBRestChatService.deleteDialog(dialog.dialogId, false).perform()
    }

    fun addUsers(dialog: QBChatDialog, userIds: List<Int>): QBChatDialog =
        QBRestChatService.updateChatDialog(dialog, QBDialogRequestBuilder().addUsers(*userIds.toTypedArray())).perform()

    fun loadMessages(dialog: QBChatDialog, skip: Int, limit: Int): List<QBChatMessage> =
        QBRestChatService.getDialogMessages(dialog, QBMessageGetBuilder().apply { setSkip(skip); setLimit(limit) }).perform()
}
