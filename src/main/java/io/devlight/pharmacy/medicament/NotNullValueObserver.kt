/*
 * Observer that copies each non-null value into the given mediator and ignores nulls, so the
 * mediator keeps its last non-null value.
 */
package io.devlight.pharmacy.medicament

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class NotNullValueObserver<T>(private val liveData: MediatorLiveData<T>) : Observer<T> {
    override fun onChanged(value: T) {
        value?.let(liveData::setValue)
    }
}
