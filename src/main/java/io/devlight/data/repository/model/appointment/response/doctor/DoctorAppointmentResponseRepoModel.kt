/*
 * Groups doctor appointments with the clinics, specialties and doctors returned alongside them,
 * each kept as a separate flat list.
 */
package io.devlight.data.repository.model.appointment.response.doctor

import io.devlight.data.repository.model.appointment.response.AppointmentDoctorRepoModel
import io.devlight.data.repository.model.dictionary.ClinicRepoModel
import io.devlight.data.repository.model.dictionary.DoctorSpecialtyRepoModel

/**
 * Each list defaults to empty, so an omitted section gives an empty list instead of null.
 */
data class DoctorAppointmentResponseRepoModel(
    val appointments: List<DoctorAppointmentRepoModel> = emptyList(),
    val clinics: List<ClinicRepoModel> = emptyList(),
    val specialties: List<DoctorSpecialtyRepoModel> = emptyList(),
    val doctors: List<AppointmentDoctorRepoModel> = emptyList(),
)
