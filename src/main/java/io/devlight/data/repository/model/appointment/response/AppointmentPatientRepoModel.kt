/*
 * Holds an appointment patient's name parts and phone, each defaulting to an empty string.
 */
package io.devlight.data.repository.model.appointment.response

data class AppointmentPatientRepoModel(
	val name: String = "",
	val surname: String = "",
	val patronymic: String = "",
	val phone: String = ""
)
