// QuickBlox SDK stand-in: the application credentials and server endpoints.
package com.quickblox.auth.session;

import android.content.Context;

import com.quickblox.core.ServiceZone;

public final class QBSettings {
    private static final QBSettings INSTANCE = new QBSettings();

    private String applicationId;
    private String authorizationKey;
    private String authorizationSecret;
    private String accountKey;
    private String apiEndpoint;
    private String chatEndpoint;
    private ServiceZone zone;

    public static QBSettings getInstance() {
        return INSTANCE;
    }

    /** Throws while init has not been called. */
    public void checkInit() {
        if (applicationId == null) {
            throw new IllegalStateException("QuickBlox is not initialised");
        }
    }

    public QBSettings init(Context context, String applicationId, String authorizationKey, String authorizationSecret) {
        this.applicationId = applicationId;
        this.authorizationKey = authorizationKey;
        this.authorizationSecret = authorizationSecret;
        return this;
    }

    public QBSettings setAccountKey(String accountKey) {
        this.accountKey = accountKey;
        return this;
    }

    public QBSettings setEndpoints(String apiEndpoint, String chatEndpoint, ServiceZone zone) {
        this.apiEndpoint = apiEndpoint;
        this.chatEndpoint = chatEndpoint;
        this.zone = zone;
        return this;
    }

    /**
     * This stub only stores the zone, and no getter here reads it, so the endpoints stay the last
     * ones set; in the QuickBlox SDK, setZone picks which zone's endpoints from setEndpoints are
     * used.
     */
    public QBSettings setZone(ServiceZone zone) {
        this.zone = zone;
        return this;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getAuthorizationKey() {
        return authorizationKey;
    }

    public String getAuthorizationSecret() {
        return authorizationSecret;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public String getApiEndpoint() {
        return apiEndpoint;
    }

    public String getChatEndpoint() {
        return chatEndpoint;
    }
}
