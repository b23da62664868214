/*
 * Suppresses setValue calls that repeat the current value, except for the very first call.
 */
package io.devlight.core.platform.livedata

import androidx.lifecycle.MutableLiveData

open class DistinctLiveData<T> : MutableLiveData<T> {

    private var isInitialized: Boolean = false

    constructor() : super()

    constructor(value: T) : super(value)

    override fun postValue(value: T) {
        super.postValue(value)
    }

    override fun setValue(value: T) {
        // The isInitialized flag lets the first set through even when it equals the constructor
        // value: DistinctLiveData(5) followed by setValue(5) emits, and a second setValue(5) does
        // not.
        if (!isInitialized || this.value != value) {
            isInitialized = true
            super.setValue(value)
        }
    }
}
