/*
 * Immutable bill details, Serializable so they can travel in an Intent extra or a Bundle.
 * SaveCardParams.toCardPaymentParams also builds one, with a null bill number, amount 0.0, and UAH
 * when no currency is given.
 */
package com.velvetec.ecomsdk.data;

import java.io.Serializable;

/**
 * A bill to pay with a card typed in: payee, bill number, currency, amount and the payer's phone.
 */
public class CardPaymentParams implements Serializable {

    private final String payeeId;
    private final String billNumber;
    private final String billCurrency;
    private final double billAmount;
    private final String phone;

    /**
     * The parameter order is payee, bill number, currency, amount, phone. The three leading
     * strings can be swapped without a compile error.
     */
    public CardPaymentParams(String payeeId, String billNumber, String billCurrency, double billAmount, String phone) {
        this.payeeId = payeeId;
        this.billNumber = billNumber;
        this.billCurrency = billCurrency;
        this.billAmount = billAmount;
        this.phone = phone;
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

    public String getPhone() {
        return phone;
    }
}
