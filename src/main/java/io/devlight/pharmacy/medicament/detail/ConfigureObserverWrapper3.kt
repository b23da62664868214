/*
 * A LiveData Observer adapter that calls the wrapped function with each new value.
 */
package io.devlight.pharmacy.medicament.detail

import androidx.lifecycle.Observer

internal class ConfigureObserverWrapper3<T>(
    private val observer: (T) -> Unit,
) : Observer<T> {

    override fun onChanged(t: T) {
        observer(t)
    }

}
