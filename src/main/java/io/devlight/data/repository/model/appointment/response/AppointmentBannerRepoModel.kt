/*
 * Carries an appointment banner's id, image and url, which default to -1 and empty strings.
 */
package io.devlight.data.repository.model.appointment.response

data class AppointmentBannerRepoModel(
	val id: Long = -1L,
	val image: String = "",
	val url: String = ""
)
