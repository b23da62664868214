/*
 * Forwards each value this LiveData Observer receives to the wrapped function unchanged.
 */
package io.devlight.maintab.consultation.list

import androidx.lifecycle.Observer

@PublishedApi
internal class ConsultationListObserver5<T>(
        private val observer: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        observer(value)
    }
}
