/*
 * Adapts a Kotlin lambda to a LiveData Observer, forwarding each value unchanged.
 */
package io.devlight.pharmacy.order.create

import androidx.lifecycle.Observer

class PharmacyOrderCreateActivityCartInfoObserver<T>(
    private val observer: (T) -> Unit
) : Observer<T> {
    override fun onChanged(o: T) = observer(o)
}
