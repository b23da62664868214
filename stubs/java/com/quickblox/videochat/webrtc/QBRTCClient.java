// QuickBlox WebRTC stand-in: the call client of this process (a device: calls connect and end, no media); while it processes
// calls it takes those placed to its user on the server side (ServerSide), such as a doctor's call on a consultation.
package com.quickblox.videochat.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.auth.session.QBSessionManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBSignaling;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.server.ServerSide;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionEventsCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBRTCClient {
    private static QBRTCClient instance;

    private final CopyOnWriteArrayList<QBRTCSessionEventsCallback> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<QBRTCSession> sessions = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<QBSignaling> signalings = new CopyOnWriteArrayList<>();
    private volatile boolean processCalls;
    private Thread incoming;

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

    /** From now on the calls placed to the signed-in user are taken: each comes to the listeners as a new session. */
    public synchronized void prepareToProcessCalls() {
        processCalls = true;
        if (incoming != null && incoming.isAlive()) return;
        incoming = new Thread(this::takeCalls, "QBRTCClient incoming calls");
        incoming.setDaemon(true);
        incoming.start();
    }

    /** Asks the server for the next call to the user of the session (by login) while calls are processed. */
    private void takeCalls() {
        Handler main = new Handler(Looper.getMainLooper());
        while (processCalls) {
            QBUser user = QBSessionManager.getInstance().getSessionUser();
            try {
                JSONObject call = user == null || user.getLogin() == null ? null : ServerSide.get("/calls?login=" + user.getLogin());
                if (call != null) main.post(() -> receive(call));
            } catch (QBResponseException e) {
                // the server is not there (yet): ask again
            }
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** An incoming call: a session of its type from the caller to the opponents, told to the listeners. */
    private void receive(JSONObject call) {
        if (!processCalls) return;
        try {
            ArrayList<Integer> opponents = new ArrayList<>();
            JSONArray ids = call.getJSONArray("opponents");
            for (int i = 0; i < ids.length(); i++) opponents.add(ids.getInt(i));
            QBRTCTypes.QBConferenceType type = "video".equals(call.getString("type"))
                    ? QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO : QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO;
            QBRTCSession session = new QBRTCSession(this, new QBRTCSessionDescription(type, call.getInt("caller"), opponents));
            sessions.add(session);
            for (QBRTCSessionEventsCallback l : listeners) {
                if (l instanceof QBRTCClientSessionCallbacks) ((QBRTCClientSessionCallbacks) l).onReceiveNewSession(session);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("a call the server gave is not readable: " + call, e);
        }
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
