/*
 * Collects optional token-sale fields through setters that return this, so the calls chain. Any
 * field left unset stays null.
 */
package com.torrovo.sdk.model.request.option.web;

/**
 * Optional fields of a token sale; ext1 to ext10 are free merchant values.
 */
public class TorrovoWebTokenSaleOptions {
    private String language;
    private String errorUrl;
    private String formId;
    private String cardToken;
    /**
     * Slot n-1 holds ext n, so getExt1 reads index 0 and getExt10 reads index 9.
     */
    private final String[] ext = new String[10];

    /**
     * The number must be 1 to 10: 0 or 11 maps to index -1 or 10 and throws
     * ArrayIndexOutOfBoundsException. Setting the same number again overwrites the earlier value,
     * and null clears it.
     */
    public TorrovoWebTokenSaleOptions setExt(int number, String value) {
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

    public TorrovoWebTokenSaleOptions setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public TorrovoWebTokenSaleOptions setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
        return this;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public TorrovoWebTokenSaleOptions setFormId(String formId) {
        this.formId = formId;
        return this;
    }

    public String getFormId() {
        return formId;
    }

    public TorrovoWebTokenSaleOptions setCardToken(String cardToken) {
        this.cardToken = cardToken;
        return this;
    }

    public String getCardToken() {
        return cardToken;
    }
}
