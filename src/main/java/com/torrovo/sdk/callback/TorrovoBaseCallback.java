package com.torrovo.sdk.callback;

import retrofit2.Call;

/**
 * Gets the successful answer of a call.
 */
public interface TorrovoBaseCallback<T> {
    void onResponse(Call call, T response);
}
