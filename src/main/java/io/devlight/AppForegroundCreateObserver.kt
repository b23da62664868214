/*
 * Defers observer setup until doOnCreate dispatches ON_CREATE, then attaches an
 * AppForegroundLifecycleObserver to lifecycle and unregisters itself, so the wiring runs once per
 * instance.
 */
package io.devlight

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent

class AppForegroundCreateObserver<T>(
    private val doOnCreate: Lifecycle,
    private val lifecycle: Lifecycle,
    private val liveData: LiveData<T>
) :
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // One observer instance fills both pairs, so onStop removes exactly the subscription
        // onStart made; AppForegroundObserver itself takes no action on values.
        AppForegroundObserver<T>(lifecycle).let { observer ->
            lifecycle.addObserver(
                AppForegroundLifecycleObserver(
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
