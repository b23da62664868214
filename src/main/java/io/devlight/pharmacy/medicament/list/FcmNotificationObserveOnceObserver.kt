/*
 * Listens to a LiveData for one value only: the first change removes this observer, then casts the
 * value to a nullable notification model.
 */
package io.devlight.pharmacy.medicament.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import io.devlight.model.fcm.FcmNotificationModel

class FcmNotificationObserveOnceObserver(
    private val liveData: LiveData<*>
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        liveData.removeObserver(this@FcmNotificationObserveOnceObserver)
        // A null value passes the cast, while a non-null value of another type throws
        // ClassCastException.
        val model = t as FcmNotificationModel?
    }
}
