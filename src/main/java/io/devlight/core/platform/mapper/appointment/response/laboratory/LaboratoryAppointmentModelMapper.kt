/*
 * Converts a laboratory appointment between its repository form and its domain form, in both
 * directions. Scalar fields are copied as they are. The nested discount, laboratory, patient and
 * doctor parts go to four injected mappers, each called in the direction matching the outer call.
 * The status is a raw key on the repository side and an AppointmentLaboratoryStatus on the domain
 * side.
 */
package io.devlight.core.platform.mapper.appointment.response.laboratory

import io.devlight.core.common.BaseMapper
import io.devlight.core.platform.mapper.appointment.AppointmentLaboratoryModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentDiscountModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentDoctorModelMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentPatientModelMapper
import io.devlight.data.repository.model.appointment.response.laboratory.LaboratoryAppointmentRepoModel
import io.devlight.model.appointment.response.AppointmentLaboratoryStatus
import io.devlight.model.appointment.response.laboratory.LaboratoryAppointmentModel

class LaboratoryAppointmentModelMapper(
    private val appointmentLaboratoryModelMapper: AppointmentLaboratoryModelMapper,
    private val appointmentDoctorModelMapper: AppointmentDoctorModelMapper,
    private val appointmentPatientModelMapper: AppointmentPatientModelMapper,
    private val appointmentDiscountModelMapper: AppointmentDiscountModelMapper
) : BaseMapper<LaboratoryAppointmentRepoModel, LaboratoryAppointmentModel>() {
    override fun mapFrom(model: LaboratoryAppointmentRepoModel) = LaboratoryAppointmentModel(
        id = model.id,
        status = AppointmentLaboratoryStatus[model.status],
        statusMessage = model.statusMessage,
        discount = appointmentDiscountModelMapper.mapFrom(model.discount),
        laboratory = appointmentLaboratoryModelMapper.mapFrom(model.laboratory),
        isOtherPerson = model.isOtherPerson,
        patient = appointmentPatientModelMapper.mapFrom(model.patient),
        feedbackId = model.feedbackId,
        doctor = model.doctor?.let { appointmentDoctorModelMapper.mapFrom(it) },
        revenue = model.revenue
    )

    override fun mapTo(model: LaboratoryAppointmentModel) = LaboratoryAppointmentRepoModel(
        id = model.id,
        status = model.status.key,
        statusMessage = model.statusMessage,
        discount = appointmentDiscountModelMapper.mapTo(model.discount),
        laboratory = appointmentLaboratoryModelMapper.mapTo(model.laboratory),
        isOtherPerson = model.isOtherPerson,
        patient = appointmentPatientModelMapper.mapTo(model.patient),
        feedbackId = model.feedbackId,
        doctor = model.doctor?.let { appointmentDoctorModelMapper.mapTo(it) },
        revenue = model.revenue
    )
}
