package io.devlight.model.fcm

import android.os.Parcelable

/**
 * Base model of a push notification; each subclass is bound to one [FcmNotificationType].
 */
abstract class FcmNotificationModel(
    open val id: Long,
    open val type: FcmNotificationType,
    open val title: String? = null,
    open val message: String? = null,
    open val utmSource: String? = null,
    open val utmMedium: String? = null,
    open val utmCampaign: String? = null
) : Parcelable
