package com.torrovo.sdk.model.request.recurring;

/**
 * The first transaction of a recurring payment and its recurring token.
 */
public class TorrovoRecurringWeb {
    private final String firstTransId;
    private final String token;

    public TorrovoRecurringWeb(String firstTransId, String token) {
        this.firstTransId = firstTransId;
        this.token = token;
    }

    public String getFirstTransId() {
        return firstTransId;
    }

    public String getToken() {
        return token;
    }
}
