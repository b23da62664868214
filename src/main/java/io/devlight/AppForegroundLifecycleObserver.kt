/*
 * Binds a LiveData subscription to lifecycle events: ON_START registers liveDataObserver on
 * liveData with observeForever, and ON_STOP removes otherLiveDataObserver from otherLiveData. The
 * subscription only ends at ON_STOP when callers pass the same LiveData and observer for both
 * pairs.
 */
package io.devlight

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

class AppForegroundLifecycleObserver<T>(
    private val liveData: LiveData<T>,
    private val liveDataObserver: Observer<T>,
    private val otherLiveData: LiveData<T>,
    private val otherLiveDataObserver: Observer<T>
) :
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // observeForever ignores lifecycle state, so only the removal in onStop ends delivery; if
        // lifecycle is already STARTED when this is added, this runs immediately.
        liveData.observeForever(liveDataObserver)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        otherLiveData.removeObserver(otherLiveDataObserver)
    }
}
