package io.devlight

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

class AppForegroundObserver<T>(private val lifecycle: Lifecycle) : Observer<T> {

    override fun onChanged(t: T?) {
        // Null values, and values that arrive below STARTED, are ignored rather than queued.
        if (t != null && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // No action is taken for this value.
        }
    }
}
