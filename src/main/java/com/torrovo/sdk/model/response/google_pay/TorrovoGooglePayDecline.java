package com.torrovo.sdk.model.response.google_pay;

/**
 * A declined Google Pay payment; the reason is in getDeclineReason.
 */
public class TorrovoGooglePayDecline extends TorrovoGooglePay {
}
