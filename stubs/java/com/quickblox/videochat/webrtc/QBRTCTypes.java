// QuickBlox WebRTC stand-in: call types.
package com.quickblox.videochat.webrtc;

public class QBRTCTypes {
    public enum QBConferenceType {
        QB_CONFERENCE_TYPE_VIDEO, QB_CONFERENCE_TYPE_AUDIO
    }
}
