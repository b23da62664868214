// QuickBlox WebRTC stand-in: the call client of this process (a device: calls connect and end, no media).
package com.quickblox.videochat.webrtc;

import android.content.Context;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBSignaling;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBRTCClient {
    private static QBRTCClient instance;

    private final CopyOnWriteArrayList<QBRTCSessionEventsCallback> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<QBRTCSession> sessions = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<QBSignaling> signalings = new CopyOnWriteArrayList<>();
    private boolean processCalls;

    public static synchronized QBRTCClient getInstance(Context context) {
        if (instance == null) instance = new QBRTCClient();
        return instance;
    }

    public void addSessionCallbacksListener(QBRTCSessionEventsCallback listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeSessionsCallbacksListener(QBRTCSessionEventsCallback listener) {
        listeners.remove(listener);
    }

    /** From now on calls that arrive through the added signaling channels are taken (none arrive in this process). */
    public void prepareToProcessCalls() {
        processCalls = true;
    }

    public void addSignaling(QBSignaling signaling) {
        signalings.addIfAbsent(signaling);
    }

    public QBRTCSession createNewSessionWithOpponents(List<Integer> opponents, QBRTCTypes.QBConferenceType type) {
        QBUser me = QBChatService.getInstance().getUser();
        QBRTCSession session = new QBRTCSession(this, new QBRTCSessionDescription(type, me == null ? null : me.getId(), opponents));
        sessions.add(session);
        return session;
    }

    /** Ends the calls still open and lets go of the listeners. */
    public void destroy() {
        for (QBRTCSession session : new ArrayList<>(sessions)) session.hangUp(null);
        listeners.clear();
        signalings.clear();
        processCalls = false;
    }

    void onSessionClose(QBRTCSession session) {
        sessions.remove(session);
        for (QBRTCSessionEventsCallback l : listeners) {
            if (l instanceof QBRTCClientSessionCallbacks) ((QBRTCClientSessionCallbacks) l).onSessionStartClose(session);
        }
        for (QBRTCSessionEventsCallback l : listeners) l.onSessionClosed(session);
    }
}
