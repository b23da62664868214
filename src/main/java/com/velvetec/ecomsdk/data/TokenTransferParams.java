package com.velvetec.ecomsdk.data;

import java.io.Serializable;

/**
 * A transfer from the payer's card to a recipient's card; a bill amount of 0 lets the payer type the sum.
 */
public class TokenTransferParams implements Serializable {

    private final String payeeId;
    private final String billCurrency;
    private final double billAmount;

    public TokenTransferParams(String payeeId, String billCurrency, double billAmount) {
        this.payeeId = payeeId;
        this.billCurrency = billCurrency;
        this.billAmount = billAmount;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getBillCurrency() {
        return billCurrency;
    }

    public double getBillAmount() {
        return billAmount;
    }
}
