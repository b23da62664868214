// QuickBlox SDK stand-in: what others make on the QuickBlox server (the consultation dialogs and the doctors' calls, which the
// telemed host makes for its orders), read over HTTP at the API endpoint of the settings; none without one.
package com.quickblox.core.server;

import com.quickblox.auth.session.QBSettings;
import com.quickblox.core.exception.QBResponseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class ServerSide {
    private ServerSide() {
    }

    /** The answer to GET {API endpoint}{path}; null when QuickBlox has no API endpoint or the server has nothing (204). */
    public static JSONObject get(String path) throws QBResponseException {
        String api = QBSettings.getInstance().getApiEndpoint();
        if (api == null) return null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(api + path).openConnection();
            try {
                if (c.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) return null;
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new QBResponseException("QuickBlox server answered " + c.getResponseCode() + " to " + path);
                }
                try (InputStream in = c.getInputStream()) {
                    return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } finally {
                c.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new QBResponseException("QuickBlox server is not reachable: " + e.getMessage());
        }
    }
}
