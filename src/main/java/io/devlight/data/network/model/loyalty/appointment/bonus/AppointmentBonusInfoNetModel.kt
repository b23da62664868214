/*
 * Carries the achieved and total bonus amounts, read as Long, along with the list of achievement
 * entries described by AppointmentBonusNetModel; missing keys default to zero or an empty list.
 */
package io.devlight.data.network.model.loyalty.appointment.bonus

import com.google.gson.annotations.SerializedName

class AppointmentBonusInfoNetModel(
    @SerializedName("achieved")
    val earned: Long = 0L,
    @SerializedName("total")
    val total: Long = 0L,
    @SerializedName("achievements")
    val bonuses: List<AppointmentBonusNetModel> = emptyList(),
)
