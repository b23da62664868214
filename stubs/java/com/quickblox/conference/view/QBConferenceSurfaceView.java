// QuickBlox conference stand-in: the view a member's video renders into (a device: no frames are drawn).
package com.quickblox.conference.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

public class QBConferenceSurfaceView extends QBRTCSurfaceView {
    public QBConferenceSurfaceView(Context context) {
        super(context);
    }

    public QBConferenceSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
