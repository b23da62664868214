/*
 * A LiveData Observer that delegates every change directly to the wrapped function.
 */
package io.devlight.pharmacy.medicament.detail

import androidx.lifecycle.Observer

internal class ConfigureObserverWrapper5<T>(
    private val observer: (T) -> Unit,
) : Observer<T> {

    override fun onChanged(t: T) {
        observer(t)
    }

}
