package com.torrovo.sdk.model.response.capture;

import com.torrovo.sdk.model.response.base.TorrovoBasePayment;

/**
 * A capture's answer, with the amount captured.
 */
public class TorrovoCaptureResponse extends TorrovoBasePayment {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
