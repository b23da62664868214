/*
 * Wraps a function as a LiveData Observer that passes each value on to it.
 */
package io.devlight.maintab.doctor.list

import androidx.lifecycle.Observer

internal class DoctorListObserver3<T>(
    private val observer: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        observer(value)
    }
}
