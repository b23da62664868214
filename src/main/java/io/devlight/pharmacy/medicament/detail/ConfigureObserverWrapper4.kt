/*
 * Turns a plain function into a LiveData Observer, forwarding each value unchanged.
 */
package io.devlight.pharmacy.medicament.detail

import androidx.lifecycle.Observer

internal class ConfigureObserverWrapper4<T>(
    private val observer: (T) -> Unit,
) : Observer<T> {

    override fun onChanged(t: T) {
        observer(t)
    }

}
