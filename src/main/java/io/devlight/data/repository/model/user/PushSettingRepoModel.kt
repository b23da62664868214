/*
 * Holds one switch per push notification type; every flag defaults to true, so a bare constructor
 * enables them all.
 */
package io.devlight.data.repository.model.user

data class PushSettingRepoModel(
    val isEnabled: Boolean = true,
    val isOrderAcceptPushEnabled: Boolean = true,
    val isOrderConfirmPushEnabled: Boolean = true,
    val isAppointmentPushEnabled: Boolean = true,
    val isFeedbackPushEnabled: Boolean = true,
)
