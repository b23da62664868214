/*
 * Adapts a Kotlin lambda to LiveData's Observer, passing each changed value through unchanged.
 */
package io.devlight.core.platform.livedata.dispose

import androidx.lifecycle.Observer

open class ObserverImpl<T>(private val changed: (T) -> Unit) : Observer<T> {

    override fun onChanged(value: T) {
        changed.invoke(value)
    }
}
