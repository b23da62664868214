/*
 * Supplies a notification callback that ignores its argument and does nothing.
 */
package io.devlight.maintab.doctor

import io.devlight.model.fcm.FcmNotificationModel

@Suppress("FunctionName")
internal fun DoctorFragmentFcmNotificationNoOp(): (notificationModel: FcmNotificationModel?) -> Unit = {}
