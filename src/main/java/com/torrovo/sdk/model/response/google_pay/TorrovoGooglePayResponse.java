package com.torrovo.sdk.model.response.google_pay;

import com.torrovo.sdk.model.response.base.TorrovoBasePayment;

/**
 * Any Google Pay answer; its result tells which of success, async, decline or 3-D Secure it is.
 */
public class TorrovoGooglePayResponse extends TorrovoBasePayment {
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
