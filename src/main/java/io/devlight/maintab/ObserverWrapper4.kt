/*
 * Wraps a function as an Observer and calls it with each value.
 */
package io.devlight.maintab

import androidx.lifecycle.Observer

class ObserverWrapper4<T>(private val observer: (Any?) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        observer(t)
    }
}
