package io.devlight.data.database.model.user

/**
 * Every flag defaults to true, so a default instance enables all pushes.
 */
data class PushSettingDbModel(
    val isEnabled: Boolean = true,
    val isOrderAcceptPushEnabled: Boolean = true,
    val isOrderConfirmPushEnabled: Boolean = true,
    val isAppointmentPushEnabled: Boolean = true,
    val isFeedbackPushEnabled: Boolean = true,
)
