package com.torrovo.sdk.callback;

import retrofit2.Callback;

/**
 * Gets the raw text a web call answers (or its failure).
 */
public interface TorrovoWebCallback extends Callback<String> {
}
