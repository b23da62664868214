/*
 * Adapts a function into an Observer and passes each value through.
 */
package io.devlight.maintab

import androidx.lifecycle.Observer

class ObserverWrapper6<T>(private val observer: (Any?) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        observer(t)
    }
}
