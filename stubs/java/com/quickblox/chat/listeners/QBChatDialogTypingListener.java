// QuickBlox SDK stand-in: typing notifications of the other members of a dialog.
package com.quickblox.chat.listeners;

public interface QBChatDialogTypingListener {
    void processUserIsTyping(String dialogId, Integer userId);

    void processUserStopTyping(String dialogId, Integer userId);
}
