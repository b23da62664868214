/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes each value through unchanged.
 */
package io.devlight.appointment.doctor.create

import androidx.lifecycle.Observer

class ConfigureObserverInlineObserver14<T>(
        private val observer: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        observer(value)
    }
}
