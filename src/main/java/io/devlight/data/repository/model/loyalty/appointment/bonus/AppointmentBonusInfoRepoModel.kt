/*
 * Pairs earned and total bonus counts with a list of bonus entries; every field defaults to zero
 * or empty.
 */
package io.devlight.data.repository.model.loyalty.appointment.bonus

class AppointmentBonusInfoRepoModel(
    val earned: Long = 0,
    val total: Long = 0,
    val bonuses: List<AppointmentBonusRepoModel> = listOf()
)
