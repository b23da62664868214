// QuickBlox SDK stand-in: told when a message of this dialog object was sent or failed.
package com.quickblox.chat.listeners;

import com.quickblox.chat.model.QBChatMessage;

public interface QBChatDialogMessageSentListener {
    void processMessageSent(String dialogId, QBChatMessage message);

    void processMessageFailed(String dialogId, QBChatMessage message);
}
