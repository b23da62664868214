/*
 * A one-shot LiveData observer that detaches itself on the first change and casts that value to an
 * FCM notification.
 */
package io.devlight.pharmacy.medicament.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.devlight.model.fcm.FcmNotificationModel

internal class ObserveOnceFcmObserver(private val liveData: LiveData<*>) : Observer<Any> {

    override fun onChanged(t: Any?) {
        liveData.removeObserver(this)

        val model = t as FcmNotificationModel
    }

}
