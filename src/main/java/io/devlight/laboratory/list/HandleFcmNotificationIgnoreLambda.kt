/*
 * Accepts a nullable notification model and does nothing with it.
 */
package io.devlight.laboratory.list

import io.devlight.model.fcm.FcmNotificationModel

internal object HandleFcmNotificationIgnoreLambda : (FcmNotificationModel?) -> Unit {

    override fun invoke(model: FcmNotificationModel?) = Unit
}
