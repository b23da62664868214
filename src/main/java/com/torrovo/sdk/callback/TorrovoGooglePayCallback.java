/*
 * Adds a hook for 3-D Secure responses to the Google Pay callback, which also receives the
 * Retrofit Call.
 */
package com.torrovo.sdk.callback;

import com.torrovo.sdk.model.response.google_pay.TorrovoGooglePay3DSecure;

import retrofit2.Call;

public interface TorrovoGooglePayCallback extends TorrovoGooglePayBaseCallback {
    void on3dSecureResponse(Call call, TorrovoGooglePay3DSecure response);
}
