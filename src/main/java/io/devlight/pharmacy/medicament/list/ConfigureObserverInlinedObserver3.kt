/*
 * Adapts a Kotlin function into a LiveData Observer that calls it with each emitted value.
 */
package io.devlight.pharmacy.medicament.list

import androidx.lifecycle.Observer

class ConfigureObserverInlinedObserver3<T>(
    private val observer: Function1<T, Unit>
) : Observer<T> {
    override fun onChanged(o: T) {
        this@ConfigureObserverInlinedObserver3.observer.invoke(o)
    }
}
