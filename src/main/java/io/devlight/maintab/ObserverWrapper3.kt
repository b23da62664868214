/*
 * Forwards each changed value, null included, to the given function.
 */
package io.devlight.maintab

import androidx.lifecycle.Observer

class ObserverWrapper3<T>(private val observer: (Any?) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        observer(t)
    }
}
