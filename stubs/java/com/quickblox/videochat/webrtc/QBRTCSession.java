// QuickBlox WebRTC stand-in: a call (a device: it connects and ends, no media and no remote party).
package com.quickblox.videochat.webrtc;

import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBRTCSession {
    private final QBRTCClient client;
    private final QBRTCSessionDescription sessionDescription;
    private final QBMediaStreamManager mediaStreamManager = new QBMediaStreamManager();
    private final CopyOnWriteArrayList<QBRTCClientVideoTracksCallbacks<QBRTCSession>> videoTrackListeners =
            new CopyOnWriteArrayList<>();
    private boolean connected;
    private boolean closed;

    QBRTCSession(QBRTCClient client, QBRTCSessionDescription sessionDescription) {
        this.client = client;
        this.sessionDescription = sessionDescription;
    }

    public QBRTCSessionDescription getSessionDescription() {
        return sessionDescription;
    }

    public QBMediaStreamManager getMediaStreamManager() {
        return mediaStreamManager;
    }

    public void addVideoTrackCallbacksListener(QBRTCClientVideoTracksCallbacks<QBRTCSession> listener) {
        videoTrackListeners.add(listener);
    }

    /**
     * Connects at once, with no signalling to the opponents and no wait for an answer, whereas in
     * QuickBlox the call connects only after an opponent accepts.
     */
    public void startCall(Map<String, String> userInfo) {
        connect();
    }

    public void acceptCall(Map<String, String> userInfo) {
        connect();
    }

    public void rejectCall(Map<String, String> userInfo) {
        close();
    }

    public void hangUp(Map<String, String> userInfo) {
        close();
    }

    /** The local media start: a video call hands out its camera track. */
    private void connect() {
        if (connected || closed) return;
        connected = true;
        if (sessionDescription.getConferenceType() == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO) {
            for (QBRTCClientVideoTracksCallbacks<QBRTCSession> l : videoTrackListeners) {
                l.onLocalVideoTrackReceive(this, mediaStreamManager.getLocalVideoTrack());
            }
        }
    }

    private void close() {
        if (closed) return;
        closed = true;
        connected = false;
        client.onSessionClose(this);
    }
}
