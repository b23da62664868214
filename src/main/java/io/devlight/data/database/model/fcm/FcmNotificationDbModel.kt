package io.devlight.data.database.model.fcm

/**
 * Only utmMedium and utmCampaign default to null; every other field must be passed.
 */
data class FcmNotificationDbModel(
    val id: Long,
    val type: String,
    val title: String?,
    val message: String?,
    val utmSource: String?,
    val utmMedium: String? = null,
    val utmCampaign: String? = null,
    val payload: String?
)
