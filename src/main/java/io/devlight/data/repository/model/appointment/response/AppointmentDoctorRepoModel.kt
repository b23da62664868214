/*
 * Describes an appointment's doctor by name parts and a list of specialties; every field has a
 * default, with id at -1.
 */
package io.devlight.data.repository.model.appointment.response

import io.devlight.data.repository.model.dictionary.DoctorSpecialtyRepoModel

data class AppointmentDoctorRepoModel(
	val id: Long = -1L,
	val name: String = "",
	val surname: String = "",
	val patronymic: String = "",
	val specialties: List<DoctorSpecialtyRepoModel> = emptyList()
)
