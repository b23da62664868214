/*
 * Adapts a plain function into a LiveData Observer, forwarding every value.
 */
package io.devlight.maintab

import androidx.lifecycle.Observer

class ObserverWrapper2<T>(private val observer: (Any?) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        observer(t)
    }
}
