package com.torrovo.sdk.core;

/**
 * The merchant's client key and password, and the gateway address the adapters post to. Set once
 * with init before the first adapter is made.
 */
public final class TorrovoCredentials {
    private static String sClientKey;
    private static String sClientPass;
    private static String sPaymentUrl;

    private TorrovoCredentials() {
    }

    public static void init(String clientKey, String clientPass, String paymentUrl) {
        sClientKey = clientKey;
        sClientPass = clientPass;
        sPaymentUrl = paymentUrl;
    }

    public static String getClientKey() {
        return sClientKey;
    }

    public static String getClientPass() {
        return sClientPass;
    }

    public static String getPaymentUrl() {
        return sPaymentUrl;
    }
}
