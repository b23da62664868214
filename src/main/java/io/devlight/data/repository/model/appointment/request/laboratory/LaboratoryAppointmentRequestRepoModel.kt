/*
 * Holds the contact data for a laboratory appointment request; only cityId must be given, and
 * every other field has a default.
 */
package io.devlight.data.repository.model.appointment.request.laboratory

data class LaboratoryAppointmentRequestRepoModel(
	val phone: String? = null,
	val name: String? = null,
	val surname: String? = null,
	val patronymic: String? = null,
	val email: String? = null,
	val isOtherPerson: Boolean = false,
	val cityId: Long
)
