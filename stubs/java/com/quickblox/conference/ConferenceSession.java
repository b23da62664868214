// QuickBlox conference stand-in: one member's part in the video room of a dialog (a device: members meet, no media).
package com.quickblox.conference;

import android.os.Bundle;

import com.quickblox.conference.callbacks.ConferenceSessionCallbacks;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.videochat.webrtc.QBMediaStreamManager;
import com.quickblox.videochat.webrtc.QBRTCTypes;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConferenceSession {
    /**
     * Rooms are a static map of this process, so only sessions made here meet and no audio or
     * video flows, where the SDK joins rooms on the conference server.
     */
    private static final Map<String, List<ConferenceSession>> ROOMS = new HashMap<>();

    private final Integer currentUserId;
    private final QBRTCTypes.QBConferenceType conferenceType;
    private final QBMediaStreamManager mediaStreamManager = new QBMediaStreamManager();
    private final CopyOnWriteArrayList<ConferenceSessionCallbacks> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<QBRTCClientVideoTracksCallbacks<ConferenceSession>> videoTrackListeners =
            new CopyOnWriteArrayList<>();
    private String dialogId;

    ConferenceSession(Integer currentUserId, QBRTCTypes.QBConferenceType conferenceType) {
        this.currentUserId = currentUserId;
        this.conferenceType = conferenceType;
    }

    public Integer getCurrentUserID() {
        return currentUserId;
    }

    public String getDialogID() {
        return dialogId;
    }

    public QBRTCTypes.QBConferenceType getConferenceType() {
        return conferenceType;
    }

    public QBMediaStreamManager getMediaStreamManager() {
        return mediaStreamManager;
    }

    public void addConferenceSessionListener(ConferenceSessionCallbacks listener) {
        listeners.addIfAbsent(listener);
    }

    public void addVideoTrackCallbacksListener(QBRTCClientVideoTracksCallbacks<ConferenceSession> listener) {
        videoTrackListeners.addIfAbsent(listener);
    }

    /** Joins the dialog's room: the callback gets the members already there, and each side gets the other's video. */
    public void joinDialog(String dialogId, QBConferenceRole role, QBEntityCallback<ArrayList<Integer>> callback) {
        // The role is never read, and the callback and the other members' arrival and video
        // callbacks all run at once on this thread.
        List<ConferenceSession> others;
        synchronized (ROOMS) {
            if (this.dialogId != null) {
                callback.onError(new QBResponseException("Already in the room of " + this.dialogId));
                return;
            }
            List<ConferenceSession> room = ROOMS.get(dialogId);
            if (room == null) ROOMS.put(dialogId, room = new ArrayList<>());
            others = new ArrayList<>(room);
            room.add(this);
            this.dialogId = dialogId;
        }
        ArrayList<Integer> publishers = new ArrayList<>();
        for (ConferenceSession other : others) publishers.add(other.currentUserId);
        callback.onSuccess(publishers, new Bundle());
        if (conferenceType == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO) {
            for (QBRTCClientVideoTracksCallbacks<ConferenceSession> l : videoTrackListeners) {
                l.onLocalVideoTrackReceive(this, mediaStreamManager.getLocalVideoTrack());
            }
        }
        for (ConferenceSession other : others) {
            other.meet(this, true);
            meet(other, false);
        }
    }

    /** Leaves the room; the others are told, and this session is closed. */
    public void leave() {
        List<ConferenceSession> others;
        synchronized (ROOMS) {
            List<ConferenceSession> room = dialogId == null ? null : ROOMS.get(dialogId);
            if (room == null || !room.remove(this)) return;
            if (room.isEmpty()) ROOMS.remove(dialogId);
            others = new ArrayList<>(room);
        }
        for (ConferenceSession other : others) {
            for (ConferenceSessionCallbacks l : other.listeners) l.onPublisherLeft(currentUserId);
        }
        for (ConferenceSessionCallbacks l : listeners) l.onSessionClosed(this);
    }

    /** Another member is in the room: its arrival (when it came later) and its video reach this session's listeners. */
    private void meet(ConferenceSession publisher, boolean arrived) {
        for (ConferenceSessionCallbacks l : arrived ? listeners : new ArrayList<ConferenceSessionCallbacks>()) {
            l.onPublishersReceived(new ArrayList<>(Collections.singletonList(publisher.currentUserId)));
        }
        if (publisher.conferenceType == QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO) {
            for (QBRTCClientVideoTracksCallbacks<ConferenceSession> l : videoTrackListeners) {
                l.onRemoteVideoTrackReceive(this, publisher.mediaStreamManager.getLocalVideoTrack(), publisher.currentUserId);
            }
        }
    }
}
