/*
 * Holds per-category push toggles with no table of its own: each property maps to a named column,
 * and every toggle defaults to enabled.
 */
package io.devlight.data.database.model.user

import androidx.room.ColumnInfo

data class PushSettingDbModel(
    @ColumnInfo(name = "is_enabled") val isEnabled: Boolean = true,
    @ColumnInfo(name = "is_order_accepted_enabled") val isOrderAcceptPushEnabled: Boolean = true,
    @ColumnInfo(name = "is_order_confirmed_enabled") val isOrderConfirmPushEnabled: Boolean = true,
    @ColumnInfo(name = "is_appointment_enabled") val isAppointmentPushEnabled: Boolean = true,
    @ColumnInfo(name = "is_feedback_enabled") val isFeedbackPushEnabled: Boolean = true,
)
