/*
 * Wraps a plain Kotlin function so it can act as a LiveData Observer.
 */
package io.devlight.main

import androidx.lifecycle.Observer

private class LiveDataObserverAdapter<T>(
    private val observer: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        observer(value)
    }
}
