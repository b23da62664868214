package com.velvetec.ecomsdk.data;

import java.io.Serializable;

/**
 * Saving a card: the card is checked with a payment of 0 in the given currency (UAH when none) and
 * its token comes back.
 */
public class SaveCardParams implements Serializable {

    private final String payeeId;
    private final String currency;
    private final String phone;

    public SaveCardParams(String payeeId, String currency, String phone) {
        this.payeeId = payeeId;
        this.currency = currency;
        this.phone = phone;
    }

    public CardPaymentParams toCardPaymentParams() {
        return new CardPaymentParams(payeeId, null, currency == null ? "UAH" : currency, 0.0, phone);
    }
}
