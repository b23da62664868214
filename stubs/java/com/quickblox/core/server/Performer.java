// QuickBlox SDK stand-in: a request against the in-memory service; run at once (perform) or with a callback.
package com.quickblox.core.server;

import android.os.Bundle;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;

public final class Performer<T> {
    public interface Action<T> {
        T run() throws QBResponseException;
    }

    private final Action<T> action;

    public Performer(Action<T> action) {
        this.action = action;
    }

    public T perform() throws QBResponseException {
        return action.run();
    }

    public void performAsync(QBEntityCallback<T> callback) {
        T result;
        try {
            result = action.run();
        } catch (QBResponseException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(result, new Bundle());
    }
}
