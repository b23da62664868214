/*
 * Adapts a lambda to a lifecycle Observer and forwards each value unchanged.
 */
package io.devlight.maintab.doctor

import androidx.lifecycle.Observer

class DoctorFragmentDateAvailabilityObserver<T>(private val observer: (T?) -> Unit) :
    Observer<T> {
    override fun onChanged(t: T?) = observer(t)
}
