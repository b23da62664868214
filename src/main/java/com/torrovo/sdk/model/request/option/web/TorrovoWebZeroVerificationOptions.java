/*
 * Collects the optional fields of a zero verification through chained setters that return this. It
 * has the same ten ext slots as the token sale options, but a customer wallet, an order, a bank id
 * and a payer id in place of a form id and card token. Unset fields stay null.
 */
package com.torrovo.sdk.model.request.option.web;

/**
 * Optional fields of a zero verification; ext1 to ext10 are free merchant values.
 */
public class TorrovoWebZeroVerificationOptions {
    private String language;
    private String customerWallet;
    private String order;
    private String errorUrl;
    private String bankId;
    private String payerId;
    /**
     * Ext n lives at index n-1: setExt(3, v) writes index 2, which getExt3 reads.
     */
    private final String[] ext = new String[10];

    /**
     * Accepts only 1 to 10; any other number indexes outside the array and throws
     * ArrayIndexOutOfBoundsException before anything is stored. A later call with the same number
     * replaces the value.
     */
    public TorrovoWebZeroVerificationOptions setExt(int number, String value) {
        ext[number - 1] = value;
        return this;
    }

    public String getExt1() {
        return ext[0];
    }

    public String getExt2() {
        return ext[1];
    }

    public String getExt3() {
        return ext[2];
    }

    public String getExt4() {
        return ext[3];
    }

    public String getExt5() {
        return ext[4];
    }

    public String getExt6() {
        return ext[5];
    }

    public String getExt7() {
        return ext[6];
    }

    public String getExt8() {
        return ext[7];
    }

    public String getExt9() {
        return ext[8];
    }

    public String getExt10() {
        return ext[9];
    }

    public TorrovoWebZeroVerificationOptions setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public TorrovoWebZeroVerificationOptions setCustomerWallet(String customerWallet) {
        this.customerWallet = customerWallet;
        return this;
    }

    public String getCustomerWallet() {
        return customerWallet;
    }

    public TorrovoWebZeroVerificationOptions setOrder(String order) {
        this.order = order;
        return this;
    }

    public String getOrder() {
        return order;
    }

    public TorrovoWebZeroVerificationOptions setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
        return this;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public TorrovoWebZeroVerificationOptions setBankId(String bankId) {
        this.bankId = bankId;
        return this;
    }

    public String getBankId() {
        return bankId;
    }

    public TorrovoWebZeroVerificationOptions setPayerId(String payerId) {
        this.payerId = payerId;
        return this;
    }

    public String getPayerId() {
        return payerId;
    }
}
