/*
 * Wraps a Kotlin function as a LiveData Observer, forwarding each value unchanged, null included.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.lifecycle.Observer

private class ObserverAdapter<T>(
    private val observer: (T?) -> Unit,
) : Observer<T> {

    override fun onChanged(t: T?) {
        observer(t)
    }
}
