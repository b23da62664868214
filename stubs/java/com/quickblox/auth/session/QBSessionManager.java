// QuickBlox SDK stand-in: the REST session opened by a user's sign-in (a sign-in service: any credentials are accepted).
package com.quickblox.auth.session;

import com.quickblox.users.model.QBUser;

import java.util.UUID;

public final class QBSessionManager {
    private static final QBSessionManager INSTANCE = new QBSessionManager();

    private String token;
    private QBUser user;

    public static QBSessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized boolean isValidActiveSession() {
        return token != null;
    }

    /** The signed-in user of the session, or null. */
    public synchronized QBUser getSessionUser() {
        return user;
    }

    /** Opens a session for the user (QBUsers.signIn) or closes it (null). */
    public synchronized void setSessionUser(QBUser user) {
        this.user = user;
        this.token = user == null ? null : UUID.randomUUID().toString();
    }
}
