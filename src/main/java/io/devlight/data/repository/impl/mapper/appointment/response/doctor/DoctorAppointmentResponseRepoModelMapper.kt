/*
 * Converts the combined doctor-appointment response between its network and repository shapes. It
 * hands the appointment and doctor lists to injected mappers and wraps or unwraps clinic and
 * specialty entries inline. Only the network directions are overridden, so the inherited database
 * conversions throw IllegalStateException.
 */
package io.devlight.data.repository.impl.mapper.appointment.response.doctor

import io.devlight.data.network.model.appointment.response.AppointmentDoctorNetModel
import io.devlight.data.network.model.appointment.response.doctor.DoctorAppointmentNetModel
import io.devlight.data.network.model.appointment.response.doctor.DoctorAppointmentResponseNetModel
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentDoctorRepoModelMapper
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.appointment.response.AppointmentDoctorRepoModel
import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentRepoModel
import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentResponseRepoModel
import io.devlight.data.repository.model.dictionary.ClinicRepoModel
import io.devlight.data.repository.model.dictionary.DoctorSpecialtyRepoModel

class DoctorAppointmentResponseRepoModelMapper(
    private val appointmentModelMapper: DoctorAppointmentRepoModelMapper,
    private val appointmentDoctorModelMapper: AppointmentDoctorRepoModelMapper,
) : BaseRepoMapper<DoctorAppointmentResponseRepoModel, Any, DoctorAppointmentResponseNetModel>() {

    override fun mapNetToRepo(netModel: DoctorAppointmentResponseNetModel): DoctorAppointmentResponseRepoModel =
        DoctorAppointmentResponseRepoModel(
            appointments = netModel.appointments?.let { appointmentModelMapper.mapNetToRepo(it) }
                ?: listOf(),
            clinics = netModel.clinics?.map { ClinicRepoModel(it) } ?: listOf(),
            specialties = netModel.specialties?.map { DoctorSpecialtyRepoModel(it) } ?: listOf(),
            doctors = netModel.doctors?.let { appointmentDoctorModelMapper.mapNetToRepo(it) }
                ?: listOf(),
        )

    /**
     * The reverse direction always emits lists, so a response that arrived with null fields goes
     * back out with empty lists rather than nulls; clinics and specialties are reduced to their id
     * property.
     */
    override fun mapRepoToNet(repoModel: DoctorAppointmentResponseRepoModel): DoctorAppointmentResponseNetModel =
        DoctorAppointmentResponseNetModel(
            appointments = appointmentModelMapper.mapRepoToNet(repoModel.appointments),
            clinics = repoModel.clinics.map { it.id },
            specialties = repoModel.specialties.map { it.id },
            doctors = appointmentDoctorModelMapper.mapRepoToNet(repoModel.doctors),
        )
}
