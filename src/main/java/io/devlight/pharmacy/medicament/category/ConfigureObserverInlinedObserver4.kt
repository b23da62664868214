/*
 * Adapts a plain (T) -> Unit lambda to a LiveData Observer, forwarding each value.
 */
package io.devlight.pharmacy.medicament.category

import androidx.lifecycle.Observer

class ConfigureObserverInlinedObserver4<T>(private val observer: (T) -> Unit) : Observer<T> {
    override fun onChanged(it: T) { observer(it) }
}
