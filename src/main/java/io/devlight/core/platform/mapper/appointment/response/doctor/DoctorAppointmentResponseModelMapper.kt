/*
 * Converts the doctor appointment response, in both directions, by handing each of its four
 * collections to its own mapper. Appointments go through DoctorAppointmentModelMapper, and
 * clinics, specialties and doctors go through their own mappers. The clinic and doctor mapper
 * types are the same ones DoctorAppointmentModelMapper uses inside each appointment.
 */
package io.devlight.core.platform.mapper.appointment.response.doctor

import io.devlight.core.common.BaseMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentDoctorModelMapper
import io.devlight.core.platform.mapper.dictionary.ClinicModelMapper
import io.devlight.core.platform.mapper.dictionary.DoctorSpecialtyModelMapper
import io.devlight.data.repository.model.appointment.response.doctor.DoctorAppointmentResponseRepoModel
import io.devlight.model.appointment.response.doctor.DoctorAppointmentResponseModel

class DoctorAppointmentResponseModelMapper(
    private val appointmentModelMapper: DoctorAppointmentModelMapper,
    private val clinicModelMapper: ClinicModelMapper,
    private val specialtyModelMapper: DoctorSpecialtyModelMapper,
    private val doctorModelMapper: AppointmentDoctorModelMapper,
) : BaseMapper<DoctorAppointmentResponseRepoModel, DoctorAppointmentResponseModel>() {

    /**
     * Each collection is passed whole to its mapper, so that mapper decides how each item is
     * converted and what an empty collection gives.
     */
    override fun mapFrom(model: DoctorAppointmentResponseRepoModel) =
        with(model) {
            DoctorAppointmentResponseModel(
                appointments = appointmentModelMapper.mapFrom(appointments),
                clinics = clinicModelMapper.mapFrom(clinics),
                specialties = specialtyModelMapper.mapFrom(specialties),
                doctors = doctorModelMapper.mapFrom(doctors)
            )
        }

    /**
     * Mirrors mapFrom with mapTo on the same four mappers, so a new collection needs one line in
     * each method.
     */
    override fun mapTo(model: DoctorAppointmentResponseModel) =
        with(model) {
            DoctorAppointmentResponseRepoModel(
                appointments = appointmentModelMapper.mapTo(appointments),
                clinics = clinicModelMapper.mapTo(clinics),
                specialties = specialtyModelMapper.mapTo(specialties),
                doctors = doctorModelMapper.mapTo(doctors)
            )
        }
}
