/*
 * Adapts a plain Kotlin lambda into a LiveData Observer by forwarding each emitted value to it.
 */
package io.devlight.pharmacy.order.search

import androidx.lifecycle.Observer

class EmptyViewTextAndDrawableObserverWrapper<T>(
    private val observer: (T) -> Unit
) : Observer<T> {
    override fun onChanged(t: T) {
        observer(t)
    }
}
