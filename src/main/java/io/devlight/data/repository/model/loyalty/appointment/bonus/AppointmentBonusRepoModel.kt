/*
 * Describes one bonus entry by title, text and integer status, defaulting to empty strings and
 * zero.
 */
package io.devlight.data.repository.model.loyalty.appointment.bonus

data class AppointmentBonusRepoModel(
    val title: String = "",
    val bonusText: String = "",
    val status: Int = 0
)
