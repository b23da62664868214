/*
 * Detaches from its LiveData on the first value, so it handles at most one emission, and then
 * casts that value to a notification model.
 */
package io.devlight.maintab.doctor.doctordetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.devlight.model.fcm.FcmNotificationModel

private class ObserveOnceObserver<T>(
    private val liveData: LiveData<T>,
) : Observer<T> {

    override fun onChanged(t: T) {
        liveData.removeObserver(this@ObserveOnceObserver)

        val fcmNotificationModel = t as FcmNotificationModel? ?: return
    }
}
