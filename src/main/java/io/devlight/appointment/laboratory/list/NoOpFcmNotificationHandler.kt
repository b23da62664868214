/*
 * Notification handler that accepts any model, null included, and does nothing.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.model.fcm.FcmNotificationModel

import kotlin.Unit

internal object NoOpFcmNotificationHandler : (FcmNotificationModel?) -> Unit {
    override fun invoke(model: FcmNotificationModel?) {
    }
}
