/*
 * Forwards each non-null value to the target mediator and drops nulls, so the target keeps its
 * last value.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class MapNotNullObserver<T>(
    private val target: MediatorLiveData<T>
) : Observer<T> {

    override fun onChanged(t: T?) {
        t?.let {
            target.value = it
        }
    }

}
