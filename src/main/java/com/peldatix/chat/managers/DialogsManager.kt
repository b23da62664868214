package com.peldatix.chat.managers

import com.quickblox.chat.model.QBChatDialog

/**
 * Keeps the screens that show dialogs informed of dialog changes.
 */
class DialogsManager {

    interface ManagingDialogsCallbacks {
        fun onDialogCreated(chatDialog: QBChatDialog)

        fun onDialogUpdated(chatDialog: String)

        fun onNewDialogLoaded(chatDialog: QBChatDialog)
    }
}
