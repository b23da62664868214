// QuickBlox SDK stand-in: a chat dialog; its messages go through the in-process chat service to every listening dialog object.
package com.quickblox.chat.model;

import android.os.Bundle;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.listeners.QBChatDialogMessageListener;
import com.quickblox.chat.listeners.QBChatDialogMessageSentListener;
import com.quickblox.chat.listeners.QBChatDialogTypingListener;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages and typing signals never leave this process: they reach only dialog objects here that
 * added a message or typing listener, where the SDK sends them through the chat server.
 */
public class QBChatDialog implements Serializable {
    /** The dialog objects of this process that have listeners, by dialog id. */
    private static final Map<String, List<QBChatDialog>> LISTENING = new HashMap<>();

    private String dialogId;
    private QBDialogType type;
    private String name;
    private Integer userId;
    private ArrayList<Integer> occupants = new ArrayList<>();
    private String lastMessage;
    private long lastMessageDateSent;

    private transient CopyOnWriteArrayList<QBChatDialogMessageListener> messageListeners;
    private transient CopyOnWriteArrayList<QBChatDialogMessageSentListener> sentListeners;
    private transient CopyOnWriteArrayList<QBChatDialogTypingListener> typingListeners;

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The owner (creator) of the dialog. */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<Integer> getOccupants() {
        return occupants;
    }

    public List<Integer> getOccupantsIds() {
        return occupants;
    }

    public void setOccupantsIds(List<Integer> occupants) {
        this.occupants = new ArrayList<>(occupants);
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Seconds since the epoch. */
    public long getLastMessageDateSent() {
        return lastMessageDateSent;
    }

    public void setLastMessageDateSent(long lastMessageDateSent) {
        this.lastMessageDateSent = lastMessageDateSent;
    }

    public void addMessageListener(QBChatDialogMessageListener listener) {
        if (messageListeners == null) messageListeners = new CopyOnWriteArrayList<>();
        messageListeners.add(listener);
        listen();
    }

    public void removeMessageListener(QBChatDialogMessageListener listener) {
        if (messageListeners != null) messageListeners.remove(listener);
    }

    public void addMessageSentListener(QBChatDialogMessageSentListener listener) {
        if (sentListeners == null) sentListeners = new CopyOnWriteArrayList<>();
        sentListeners.add(listener);
    }

    public void removeMessageSentListener(QBChatDialogMessageSentListener listener) {
        if (sentListeners != null) sentListeners.remove(listener);
    }

    public void addIsTypingListener(QBChatDialogTypingListener listener) {
        if (typingListeners == null) typingListeners = new CopyOnWriteArrayList<>();
        typingListeners.add(listener);
        listen();
    }

    public void removeIsTypingListener(QBChatDialogTypingListener listener) {
        if (typingListeners != null) typingListeners.remove(listener);
    }

    /**
     * Sends as the logged-in chat user, keeps the message in the dialog's history when asked, and hands it to the
     * message listeners of the dialog: in group dialogs the sender's own too, in private ones only the other side's.
     */
    public <T> void sendMessage(QBChatMessage message, QBEntityCallback<T> callback) {
        QBUser user = QBChatService.getInstance().getUser();
        if (!QBChatService.getInstance().isLoggedIn() || user == null) {
            if (sentListeners != null) {
                for (QBChatDialogMessageSentListener l : sentListeners) l.processMessageFailed(dialogId, message);
            }
            callback.onError(new QBResponseException("Chat is not logged in"));
            return;
        }
        if (message.getId() == null) message.setId(UUID.randomUUID().toString().replace("-", ""));
        message.setDialogId(dialogId);
        message.setSenderId(user.getId());
        if (message.getDateSent() == 0) message.setDateSent(System.currentTimeMillis() / 1000);
        if (message.isSaveToHistory()) QBRestChatService.saveToHistory(message);
        boolean echo = type != QBDialogType.PRIVATE;
        // Listeners run synchronously on the sending thread, before the sent listeners and the
        // callback, while the SDK delivers incoming messages asynchronously from its chat
        // connection.
        for (QBChatDialog dialog : listening()) {
            if (dialog.messageListeners == null || (!echo && user.getId().equals(message.getSenderId()))) continue;
            for (QBChatDialogMessageListener l : dialog.messageListeners) l.processMessage(dialogId, message, user.getId());
        }
        if (sentListeners != null) {
            for (QBChatDialogMessageSentListener l : sentListeners) l.processMessageSent(dialogId, message);
        }
        callback.onSuccess(null, new Bundle());
    }

    public void sendIsTypingNotification() throws XMPPException, SmackException.NotConnectedException {
        sendTyping(true);
    }

    public void sendStopTypingNotification() throws XMPPException, SmackException.NotConnectedException {
        sendTyping(false);
    }

    private void sendTyping(boolean typing) throws SmackException.NotConnectedException {
        QBUser user = QBChatService.getInstance().getUser();
        if (!QBChatService.getInstance().isLoggedIn() || user == null) {
            throw new SmackException.NotConnectedException();
        }
        for (QBChatDialog dialog : listening()) {
            if (dialog == this || dialog.typingListeners == null) continue;
            for (QBChatDialogTypingListener l : dialog.typingListeners) {
                if (typing) l.processUserIsTyping(dialogId, user.getId());
                else l.processUserStopTyping(dialogId, user.getId());
            }
        }
    }

    private void listen() {
        synchronized (LISTENING) {
            List<QBChatDialog> dialogs = LISTENING.get(dialogId);
            if (dialogs == null) LISTENING.put(dialogId, dialogs = new ArrayList<>());
            if (!dialogs.contains(this)) dialogs.add(this);
        }
    }

    private List<QBChatDialog> listening() {
        synchronized (LISTENING) {
            List<QBChatDialog> dialogs = LISTENING.get(dialogId);
            return dialogs == null ? new ArrayList<>() : new ArrayList<>(dialogs);
        }
    }
}
