/*
 * LiveData Observer adapter that hands every changed value to the wrapped function.
 */
package io.devlight.laboratory.list

import androidx.lifecycle.Observer

class ConfigureObserverInlinedObserver7<T>(private val observer: (T) -> Unit) : Observer<T> {

    override fun onChanged(value: T) = observer(value)
}
