/*
 * Adapts any function to a LiveData Observer, passing each emitted value straight through.
 */
package io.devlight.pharmacy.medicament.detail

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(
    private val observer: (T) -> Unit,
) : Observer<T> {

    override fun onChanged(t: T) {
        observer(t)
    }

}
