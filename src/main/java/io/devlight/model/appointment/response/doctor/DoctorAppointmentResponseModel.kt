/*
 * Holds a doctor-appointment response: the appointments plus related clinic, specialty and doctor
 * lists, each empty by default when absent.
 */
package io.devlight.model.appointment.response.doctor

import io.devlight.model.appointment.response.AppointmentDoctorModel
import io.devlight.model.dictionary.ClinicModel
import io.devlight.model.dictionary.DoctorSpecialtyModel

data class DoctorAppointmentResponseModel(

        val appointments: List<DoctorAppointmentModel> = emptyList(),
        val clinics: List<ClinicModel> = emptyList(),
        val specialties: List<DoctorSpecialtyModel> = emptyList(),
        val doctors: List<AppointmentDoctorModel> = emptyList()
)
