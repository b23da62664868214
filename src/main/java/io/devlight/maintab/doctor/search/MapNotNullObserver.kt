/*
 * Forwards every non-null value it observes into the target mediator and silently drops nulls.
 */
package io.devlight.maintab.doctor.search

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class MapNotNullObserver<T>(
    private val target: MediatorLiveData<T>
) : Observer<T> {
    override fun onChanged(t: T) {
        t?.let {
            target.value = t
        }
    }
}
