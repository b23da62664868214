// QuickBlox WebRTC stand-in: the camera of a call (a device: it only keeps which side is in use).
package com.quickblox.videochat.webrtc;

public class QBRTCCameraVideoCapturer {
    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);
    }

    private boolean front = true;

    public void switchCamera(CameraSwitchHandler handler) {
        front = !front;
        if (handler != null) handler.onCameraSwitchDone(front);
    }
}
