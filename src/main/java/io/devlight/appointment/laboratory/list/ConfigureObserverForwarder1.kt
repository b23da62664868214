/*
 * LiveData Observer that hands each changed value straight to the wrapped lambda.
 */
package io.devlight.appointment.laboratory.list

import androidx.lifecycle.Observer

class ConfigureObserverForwarder1<T>(private val observer: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        observer.invoke(t)
    }
}
