package io.devlight

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// Passes only non-null values on to the mediator.
class MapNotNullObserver2<T>(private val liveData: MediatorLiveData<T>) : Observer<T> {

    /**
     * A null value is dropped, so the mediator keeps its last value.
     */
    override fun onChanged(t: T?) {
        t?.let {
            liveData.value = it
        }
    }
}
