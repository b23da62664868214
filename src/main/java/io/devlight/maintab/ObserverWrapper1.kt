/*
 * Passes each value a LiveData delivers straight to the wrapped function.
 */
package io.devlight.maintab

import androidx.lifecycle.Observer

class ObserverWrapper1<T>(private val observer: (Any?) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        observer(t)
    }
}
