/*
 * Wraps a lambda as an observer that can later remove itself from its LiveData. It does not
 * subscribe itself, so the caller must call observe.
 */
package io.devlight.core.platform.livedata.dispose

import androidx.lifecycle.LiveData
import java.lang.ref.WeakReference

class DisposableObserverImpl<T>(livaData: LiveData<T>, onChange: (T) -> Unit) : ObserverImpl<T>(onChange), Disposable {

    /**
     * Held weakly so the observer does not keep the LiveData alive; if the LiveData is gone,
     * dispose does nothing.
     */
    private val liveData = WeakReference(livaData)

    override fun dispose() {
        liveData.get()?.removeObserver(this)
    }
}
