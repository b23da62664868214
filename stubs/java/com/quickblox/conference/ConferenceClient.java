// QuickBlox conference stand-in: makes the sessions that join video rooms (a device: rooms live in this process).
package com.quickblox.conference;

import android.content.Context;
import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.videochat.webrtc.QBRTCTypes;

public class ConferenceClient {
    private static ConferenceClient instance;

    public static synchronized ConferenceClient getInstance(Context context) {
        if (instance == null) instance = new ConferenceClient();
        return instance;
    }

    /**
     * Builds the session locally without reaching a server; only an unset server url fails.
     */
    public void createSession(Integer userId, QBRTCTypes.QBConferenceType type, QBEntityCallback<ConferenceSession> callback) {
        if (ConferenceConfig.getUrl() == null) {
            callback.onError(new QBResponseException("The conference server url is not set"));
            return;
        }
        callback.onSuccess(new ConferenceSession(userId, type), new Bundle());
    }
}
