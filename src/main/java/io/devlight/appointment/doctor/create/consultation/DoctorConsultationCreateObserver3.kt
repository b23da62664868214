/*
 * Wraps a Kotlin (T) -> Unit as a LiveData Observer, calling it with each value.
 */
package io.devlight.appointment.doctor.create.consultation

import androidx.lifecycle.Observer

internal class DoctorConsultationCreateObserver3<T>(private val observer: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) = observer(t)
}
