package com.velvetec.ecomsdk.data;

import java.io.Serializable;

/**
 * A payment's outcome as the SDK screens hand it back (extra "BILL"): the status ("PAYED" when paid),
 * the card's token and mask, and the receipt's address.
 */
public class Bill implements Serializable {

    private String status;
    private String token;
    private String cardMask;
    private String receiptUrl;

    public Bill(String status, String token, String cardMask) {
        this.status = status;
        this.token = token;
        this.cardMask = cardMask;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardMask() {
        return cardMask;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }
}
