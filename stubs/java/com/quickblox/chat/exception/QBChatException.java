// QuickBlox SDK stand-in: an error of the chat connection.
package com.quickblox.chat.exception;

public class QBChatException extends Exception {
    public QBChatException(String message) {
        super(message);
    }
}
