package com.torrovo.sdk.model.response.google_pay;

/**
 * A Google Pay payment that went through.
 */
public class TorrovoGooglePaySuccess extends TorrovoGooglePay {
}
