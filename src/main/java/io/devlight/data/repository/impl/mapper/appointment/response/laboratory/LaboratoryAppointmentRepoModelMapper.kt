/*
 * Translates a single laboratory appointment between its network and repository models field by
 * field. The discount, laboratory, patient and optional doctor parts go to four injected mappers.
 * Scalar fields such as id, status, statusMessage, isOtherPerson, feedbackId and revenue pass
 * across unchanged in both directions. The two methods mirror each other, so a field added to the
 * models must be set in both of them. Database conversions are not overridden and fall back to the
 * throwing defaults in BaseRepoMapper.
 */
package io.devlight.data.repository.impl.mapper.appointment.response.laboratory

import io.devlight.data.network.model.appointment.response.AppointmentDiscountNetModel
import io.devlight.data.network.model.appointment.response.AppointmentDoctorNetModel
import io.devlight.data.network.model.appointment.response.AppointmentLaboratoryNetModel
import io.devlight.data.network.model.appointment.response.AppointmentPatientNetModel
import io.devlight.data.network.model.appointment.response.laboratory.LaboratoryAppointmentNetModel
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentDiscountRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentDoctorRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentLaboratoryRepoModelMapper
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentPatientRepoModelMapper
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.appointment.response.AppointmentDiscountRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentDoctorRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentLaboratoryRepoModel
import io.devlight.data.repository.model.appointment.response.AppointmentPatientRepoModel
import io.devlight.data.repository.model.appointment.response.laboratory.LaboratoryAppointmentRepoModel

/**
 * DbModel is Any, so this mapper has no database form; both directions call all four constructor
 * mappers, and they call the doctor mapper only when a doctor is present.
 */
class LaboratoryAppointmentRepoModelMapper(
    private val appointmentPatientModelMapper: AppointmentPatientRepoModelMapper,
    private val appointmentDoctorRepoModelMapper: AppointmentDoctorRepoModelMapper,
    private val appointmentLaboratoryModelMapper: AppointmentLaboratoryRepoModelMapper,
    private val appointmentDiscountRepoModelMapper: AppointmentDiscountRepoModelMapper,
) : BaseRepoMapper<LaboratoryAppointmentRepoModel, Any, LaboratoryAppointmentNetModel>() {

    /**
     * Nested parts are converted by delegation, and only the doctor is guarded here, so a missing
     * doctor stays null instead of reaching the doctor mapper.
     */
    override fun mapNetToRepo(netModel: LaboratoryAppointmentNetModel): LaboratoryAppointmentRepoModel =
        LaboratoryAppointmentRepoModel(
            id = netModel.id,
            status = netModel.status,
            statusMessage = netModel.statusMessage,
            discount = appointmentDiscountRepoModelMapper.mapNetToRepo(netModel.discount),
            laboratory = appointmentLaboratoryModelMapper.mapNetToRepo(netModel.laboratory),
            isOtherPerson = netModel.isOtherPerson,
            patient = appointmentPatientModelMapper.mapNetToRepo(netModel.patient),
            feedbackId = netModel.feedbackId,
            doctor = netModel.doctor?.let { appointmentDoctorRepoModelMapper.mapNetToRepo(it) },
            revenue = netModel.revenue,
        )

    /**
     * Mirror of mapNetToRepo: the same mappers are called in the opposite direction, and a null
     * doctor again maps to null.
     */
    override fun mapRepoToNet(repoModel: LaboratoryAppointmentRepoModel): LaboratoryAppointmentNetModel =
        LaboratoryAppointmentNetModel(
            id = repoModel.id,
            status = repoModel.status,
            statusMessage = repoModel.statusMessage,
            discount = appointmentDiscountRepoModelMapper.mapRepoToNet(repoModel.discount),
            laboratory = appointmentLaboratoryModelMapper.mapRepoToNet(repoModel.laboratory),
            isOtherPerson = repoModel.isOtherPerson,
            patient = appointmentPatientModelMapper.mapRepoToNet(repoModel.patient),
            feedbackId = repoModel.feedbackId,
            doctor = repoModel.doctor?.let { appointmentDoctorRepoModelMapper.mapRepoToNet(it) },
            revenue = repoModel.revenue,
        )
}
