/*
 * Turns a function into an Observer that receives every delivered value.
 */
package io.devlight.maintab

import androidx.lifecycle.Observer

class ObserverWrapper5<T>(private val observer: (Any?) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        observer(t)
    }
}
