/*
 * Google Pay result callback: success arrives through the inherited TorrovoBaseCallback typed on
 * TorrovoGooglePaySuccess, and two extra hooks receive the Retrofit Call with an asynchronous or
 * declined response.
 */
package com.torrovo.sdk.callback;

import com.torrovo.sdk.model.response.google_pay.TorrovoGooglePay;
import com.torrovo.sdk.model.response.google_pay.TorrovoGooglePayDecline;
import com.torrovo.sdk.model.response.google_pay.TorrovoGooglePaySuccess;

import retrofit2.Call;

public interface TorrovoGooglePayBaseCallback extends TorrovoBaseCallback<TorrovoGooglePaySuccess> {
    void onAsyncResponse(Call call, TorrovoGooglePay response);

    void onDeclineResponse(Call call, TorrovoGooglePayDecline response);
}
