package com.torrovo.sdk.model.response.google_pay;

import com.torrovo.sdk.model.response.base.TorrovoBasePayment;

/**
 * A Google Pay payment that is still being processed (asynchronous answer).
 */
public class TorrovoGooglePay extends TorrovoBasePayment {
}
