// QuickBlox WebRTC stand-in: a video track of a call and the views it renders to (no media).
package com.quickblox.videochat.webrtc.view;

import java.util.concurrent.CopyOnWriteArrayList;

public class QBRTCVideoTrack {
    private final CopyOnWriteArrayList<QBRTCSurfaceView> renderers = new CopyOnWriteArrayList<>();

    public void addRenderer(QBRTCSurfaceView view) {
        renderers.addIfAbsent(view);
    }

    /** Detaches every view. */
    public void cleanUp() {
        renderers.clear();
    }
}
