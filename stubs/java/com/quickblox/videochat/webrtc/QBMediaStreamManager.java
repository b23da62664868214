// QuickBlox WebRTC stand-in: the local audio and video of a call (a device: switches only, no media).
package com.quickblox.videochat.webrtc;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

public class QBMediaStreamManager {
    private final QBRTCCameraVideoCapturer videoCapturer = new QBRTCCameraVideoCapturer();
    private QBRTCVideoTrack localVideoTrack;
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public QBRTCCameraVideoCapturer getVideoCapturer() {
        return videoCapturer;
    }

    /** The camera track, made when the call's media start. */
    public QBRTCVideoTrack getLocalVideoTrack() {
        if (localVideoTrack == null) localVideoTrack = new QBRTCVideoTrack();
        return localVideoTrack;
    }
}
