/*
 * Wraps a function as a LiveData Observer and forwards every changed value to it.
 */
package io.devlight.pharmacy.medicament.detail

import androidx.lifecycle.Observer

internal class ConfigureObserverWrapper2<T>(
    private val observer: (T) -> Unit,
) : Observer<T> {

    override fun onChanged(t: T) {
        observer(t)
    }

}
