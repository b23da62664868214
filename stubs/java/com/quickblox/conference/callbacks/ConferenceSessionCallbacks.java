// QuickBlox conference stand-in: members coming into and leaving the room, and the end of the session.
package com.quickblox.conference.callbacks;

import com.quickblox.conference.ConferenceSession;

import java.util.ArrayList;

public interface ConferenceSessionCallbacks {
    void onPublishersReceived(ArrayList<Integer> publishers);

    void onPublisherLeft(Integer userId);

    void onSessionClosed(ConferenceSession session);
}
