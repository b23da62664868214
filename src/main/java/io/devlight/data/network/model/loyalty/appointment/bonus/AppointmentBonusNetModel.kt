/*
 * One achievement entry: a title, a bonus text and a numeric status read from status_id,
 * defaulting to empty strings and zero.
 */
package io.devlight.data.network.model.loyalty.appointment.bonus

import com.google.gson.annotations.SerializedName

class AppointmentBonusNetModel(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("bonus_text")
    val bonusText: String = "",
    @SerializedName("status_id")
    val status: Int = 0,
)
