/*
 * Adapts a Kotlin function into a LiveData Observer that passes each value straight through.
 */
package io.devlight.pharmacy.medicament.detail

import androidx.lifecycle.Observer

internal class ConfigureObserverWrapper1<T>(
    private val observer: (T) -> Unit,
) : Observer<T> {

    override fun onChanged(t: T) {
        observer(t)
    }

}
