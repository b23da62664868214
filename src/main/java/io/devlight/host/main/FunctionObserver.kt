/*
 * Adapts a plain lambda to a LiveData Observer, forwarding each changed value.
 */
package io.devlight.host.main

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val observer: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        observer(t)
    }
}
