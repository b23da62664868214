/*
 * Describes an appointment service with a String id; price may be null, and isPriceFrom defaults
 * to false.
 */
package io.devlight.data.repository.model.appointment.response

data class AppointmentServiceRepoModel(
	val id: String = "",
	val name: String = "",
	val price: Long? = null,
	val isPriceFrom: Boolean = false
)
