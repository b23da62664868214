/*
 * Describes an appointment's laboratory and the city it belongs to; every field must be given.
 */
package io.devlight.data.repository.model.appointment.response

data class AppointmentLaboratoryRepoModel(
	val id: Long,
	val name: String,
	val image: String,
	val cityId: Long
)
