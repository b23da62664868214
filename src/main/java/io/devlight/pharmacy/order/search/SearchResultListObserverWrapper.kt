/*
 * Lets a plain Kotlin lambda be registered wherever a LiveData Observer is required.
 */
package io.devlight.pharmacy.order.search

import androidx.lifecycle.Observer

/**
 * Same lambda-to-Observer adapter as EmptyViewTextAndDrawableObserverWrapper.
 */
class SearchResultListObserverWrapper<T>(
    private val observer: (T) -> Unit
) : Observer<T> {
    override fun onChanged(t: T) {
        observer(t)
    }
}
