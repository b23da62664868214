package com.torrovo.sdk.model.response.google_pay;

/**
 * A Google Pay payment that waits for 3-D Secure at redirect_url.
 */
public class TorrovoGooglePay3DSecure extends TorrovoGooglePay {
    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
