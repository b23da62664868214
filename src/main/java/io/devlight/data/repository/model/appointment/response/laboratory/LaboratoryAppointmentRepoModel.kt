/*
 * Holds one laboratory appointment at the repository layer, bundling its numeric status, discount,
 * laboratory, patient and optional doctor details.
 */
package io.devlight.data.repository.model.appointment.response.laboratory

import io.devlight.data.repository.model.appointment.response.AppointmentDiscountRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentDoctorRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentLaboratoryRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentPatientRepoModel

/**
 * Only statusMessage, feedbackId, doctor and revenue may be null, while discount, laboratory and
 * patient must always be supplied when an instance is built.
 */
data class LaboratoryAppointmentRepoModel(
    val id: Long,
    val status: Int,
    val statusMessage: String?,
    val discount: AppointmentDiscountRepoModel,
    val laboratory: AppointmentLaboratoryRepoModel,
    val isOtherPerson: Boolean,
    val patient: AppointmentPatientRepoModel,
    val feedbackId: Long?,
    val doctor: AppointmentDoctorRepoModel?,
    val revenue: Long?
)
