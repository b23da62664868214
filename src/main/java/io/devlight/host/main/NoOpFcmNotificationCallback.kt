/*
 * A callback that accepts a notification model and does nothing with it.
 */
package io.devlight.host.main

import io.devlight.model.fcm.FcmNotificationModel

internal object NoOpFcmNotificationCallback : (FcmNotificationModel) -> Unit {
    override fun invoke(model: FcmNotificationModel) {}
}
