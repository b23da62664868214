/*
 * Waits for doOnCreate to dispatch ON_CREATE, then builds a ThemeObserver over outer and attaches
 * it through a ThemeLifecycleObserver to lifecycle, removing itself afterwards so the setup is not
 * repeated.
 */
package io.devlight

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent

class ThemeCreateObserver<T>(
    private val doOnCreate: Lifecycle,
    private val lifecycle: Lifecycle,
    private val liveData: LiveData<T>,
    private val outer: Application
) :
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // Passing one observer for both pairs means the observer subscribed at ON_START is the
        // same one removed at ON_STOP.
        ThemeObserver<T>(lifecycle, outer).let { observer ->
            lifecycle.addObserver(
                ThemeLifecycleObserver(
                    liveData,
                    observer,
                    liveData,
                    observer
                )
            )
        }
        doOnCreate.removeObserver(this)
    }
}
