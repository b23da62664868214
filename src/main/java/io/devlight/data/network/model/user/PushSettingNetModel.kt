/*
 * Gson-mapped push notification preferences: a master switch plus separate switches for order
 * acceptance, order confirmation, appointments and feedback.
 */
package io.devlight.data.network.model.user

import com.google.gson.annotations.SerializedName

/**
 * Every flag defaults to true, so a missing key reads as enabled.
 */
data class PushSettingNetModel(
        @SerializedName("enabled")
        val isEnabled: Boolean = true,
        @SerializedName("order_accepted")
        val isOrderAcceptPushEnabled: Boolean = true,
        @SerializedName("order_confirmed")
        val isOrderConfirmPushEnabled: Boolean = true,
        @SerializedName("appointment_enabled")
        val isAppointmentPushEnabled: Boolean = true,
        @SerializedName("feedback")
        val isFeedbackPushEnabled: Boolean = true,
)
