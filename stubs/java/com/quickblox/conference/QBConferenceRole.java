// QuickBlox conference stand-in: how a member takes part in a room.
package com.quickblox.conference;

public enum QBConferenceRole {
    PUBLISHER
}
