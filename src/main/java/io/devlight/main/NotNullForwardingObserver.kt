/*
 * Observer that copies each non-null value into the given MediatorLiveData and drops null values.
 */
package io.devlight.main

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

private class NotNullForwardingObserver<T>(
    private val liveData: MediatorLiveData<T>
) : Observer<T?> {
    override fun onChanged(value: T?) {
        if (value != null) {
            liveData.value = value
        }
    }
}
