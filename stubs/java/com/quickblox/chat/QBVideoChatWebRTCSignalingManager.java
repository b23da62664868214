// QuickBlox SDK stand-in: keeps the listeners told of new call signaling channels.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class QBVideoChatWebRTCSignalingManager {
    private final CopyOnWriteArrayList<QBVideoChatSignalingManagerListener> listeners = new CopyOnWriteArrayList<>();

    public void addSignalingManagerListener(QBVideoChatSignalingManagerListener listener) {
        listeners.add(listener);
    }
}
