package com.velvetec.ecomsdk.data;

import java.io.Serializable;

/**
 * A bill paid with the token of a saved card. The bill's comment, the payer's phone, e-mail and name,
 * the custom data, the fingerprint flag and the callback address are options this build's gateway
 * does not use.
 */
public class TokenPaymentParams implements Serializable {

    private final String payeeId;
    private final String billNumber;
    private final String billCurrency;
    private final double billAmount;
    private final String cardMask;
    private final String cardToken;

    public TokenPaymentParams(String payeeId, String billNumber, boolean useFingerprint, String billCurrency,
                              String billComment, String phone, String email, String payerName, String customData,
                              double billAmount, String cardMask, String cardToken, String callbackUrl) {
        this.payeeId = payeeId;
        this.billNumber = billNumber;
        this.billCurrency = billCurrency;
        this.billAmount = billAmount;
        this.cardMask = cardMask;
        this.cardToken = cardToken;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getBillCurrency() {
        return billCurrency;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public String getCardMask() {
        return cardMask;
    }

    public String getCardToken() {
        return cardToken;
    }
}
