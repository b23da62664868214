// QuickBlox WebRTC stand-in: the video tracks of a call as they become available.
package com.quickblox.videochat.webrtc.callbacks;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

public interface QBRTCClientVideoTracksCallbacks<T> {
    void onLocalVideoTrackReceive(T session, QBRTCVideoTrack track);

    void onRemoteVideoTrackReceive(T session, QBRTCVideoTrack track, Integer userId);
}
