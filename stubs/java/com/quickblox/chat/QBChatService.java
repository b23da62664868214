// QuickBlox SDK stand-in: the chat connection of this process (a sign-in service: any password is accepted).
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

public final class QBChatService {
    private static final QBChatService INSTANCE = new QBChatService();

    private final QBVideoChatWebRTCSignalingManager signalingManager = new QBVideoChatWebRTCSignalingManager();
    private QBUser user;
    private boolean useStreamManagement;

    public static QBChatService getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLoggedIn() {
        return user != null;
    }

    public synchronized QBUser getUser() {
        return user;
    }

    /** Logs in by user id; a second login as another user fails until logout. */
    public <T> void login(QBUser user, QBEntityCallback<T> callback) {
        synchronized (this) {
            if (user == null || user.getId() == null) {
                callback.onError(new QBResponseException("user id is required"));
                return;
            }
            if (this.user != null && !this.user.getId().equals(user.getId())) {
                callback.onError(new QBResponseException("You have already logged in chat"));
                return;
            }
            QBUsers.register(user);
            this.user = user;
        }
        // The callback runs at once on the calling thread, while the SDK logs in in the
        // background.
        callback.onSuccess(null, new Bundle());
    }

    public <T> void logout(QBEntityCallback<T> callback) {
        destroy();
        callback.onSuccess(null, new Bundle());
    }

    public synchronized void destroy() {
        user = null;
    }

    /**
     * This is stored but never read here, unlike the SDK, where it turns on XMPP stream
     * management.
     */
    public void setUseStreamManagement(boolean useStreamManagement) {
        this.useStreamManagement = useStreamManagement;
    }

    public QBVideoChatWebRTCSignalingManager getVideoChatWebRTCSignalingManager() {
        return signalingManager;
    }
}
