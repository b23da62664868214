package com.torrovo.sdk.model.response.transaction;

import com.torrovo.sdk.model.response.base.TorrovoBasePayment;

/**
 * A transaction's status with its amount and currency.
 */
public class TorrovoTransactionDetails extends TorrovoBasePayment {
    private String amount;
    private String currency;

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
