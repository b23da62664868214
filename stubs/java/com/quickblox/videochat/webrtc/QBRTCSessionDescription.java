// QuickBlox WebRTC stand-in: what a call is (its type, caller and opponents).
package com.quickblox.videochat.webrtc;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries no session id, which the QuickBlox description has.
 */
public class QBRTCSessionDescription {
    private final QBRTCTypes.QBConferenceType conferenceType;
    private final Integer callerId;
    private final ArrayList<Integer> opponents;

    public QBRTCSessionDescription(QBRTCTypes.QBConferenceType conferenceType, Integer callerId, List<Integer> opponents) {
        this.conferenceType = conferenceType;
        this.callerId = callerId;
        this.opponents = new ArrayList<>(opponents);
    }

    public QBRTCTypes.QBConferenceType getConferenceType() {
        return conferenceType;
    }

    public Integer getCallerId() {
        return callerId;
    }

    public List<Integer> getOpponents() {
        return opponents;
    }
}
