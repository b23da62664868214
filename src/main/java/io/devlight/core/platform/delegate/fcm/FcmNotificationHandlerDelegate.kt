/*
 * Declares a suspending source of the latest FCM notification, as LiveData of nullable models,
 * filtered through a caller-supplied predicate.
 */
package io.devlight.core.platform.delegate.fcm

import androidx.lifecycle.LiveData
import io.devlight.model.fcm.FcmNotificationModel

interface FcmNotificationHandlerDelegate {
    /**
     * The default predicate answers false for every notification, including null.
     */
    suspend fun obtainFcmNotificationLiveData(
        consumePredicate: suspend (notification: FcmNotificationModel?) -> Boolean = { false }
    ): LiveData<FcmNotificationModel?>
}
