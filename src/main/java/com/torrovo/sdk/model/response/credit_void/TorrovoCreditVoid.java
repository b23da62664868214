package com.torrovo.sdk.model.response.credit_void;

import com.torrovo.sdk.model.response.base.TorrovoBasePayment;

/**
 * A credit void's answer, with the amount voided.
 */
public class TorrovoCreditVoid extends TorrovoBasePayment {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
