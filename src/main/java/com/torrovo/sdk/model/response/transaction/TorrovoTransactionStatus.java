package com.torrovo.sdk.model.response.transaction;

import com.torrovo.sdk.model.response.base.TorrovoBasePayment;

/**
 * A transaction's current status.
 */
public class TorrovoTransactionStatus extends TorrovoBasePayment {
}
