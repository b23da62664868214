// QuickBlox conference stand-in: the address of the conference (video room) server.
package com.quickblox.conference;

public final class ConferenceConfig {
    private static String url;

    private ConferenceConfig() {
    }

    public static void setUrl(String url) {
        ConferenceConfig.url = url;
    }

    public static String getUrl() {
        return url;
    }
}
