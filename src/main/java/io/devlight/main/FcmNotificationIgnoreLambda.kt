package io.devlight.main

import io.devlight.model.fcm.FcmNotificationModel

/**
 * Observer for FCM notifications that does nothing.
 */
private object FcmNotificationIgnoreLambda : (FcmNotificationModel) -> Unit {
    /**
     * Stateless and shared, so every notification is dropped with no side effect.
     */
    override fun invoke(notification: FcmNotificationModel) = Unit
}
