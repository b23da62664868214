package com.torrovo.sdk.model.response.sale;

import com.torrovo.sdk.model.response.base.TorrovoBasePayment;

/**
 * A direct or recurring sale's answer.
 */
public class TorrovoSaleResponse extends TorrovoBasePayment {
}
