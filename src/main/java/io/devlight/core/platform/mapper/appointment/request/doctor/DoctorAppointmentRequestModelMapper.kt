/*
 * Converts a doctor appointment request between the domain and repository models. The nested time
 * slot goes to TimeSlotModelMapper and the nested service goes to AppointmentServiceModelMapper,
 * while the remaining scalar fields are copied directly. The two directions mirror each other, so
 * a round trip reproduces the request only if both nested mappers are symmetric too.
 */
package io.devlight.core.platform.mapper.appointment.request.doctor

import io.devlight.core.common.BaseMapper
import io.devlight.core.platform.mapper.appointment.response.AppointmentServiceModelMapper
import io.devlight.core.platform.mapper.doctor.TimeSlotModelMapper
import io.devlight.data.repository.model.appointment.request.doctor.DoctorAppointmentRequestRepoModel
import io.devlight.model.appointment.request.doctor.DoctorAppointmentRequestModel

/**
 * Both nested mappers are injected through the constructor, so whoever builds this mapper supplies
 * them.
 */
class DoctorAppointmentRequestModelMapper(
    private val appointmentServiceModelMapper: AppointmentServiceModelMapper,
    private val timeSlotModelMapper: TimeSlotModelMapper
) : BaseMapper<DoctorAppointmentRequestRepoModel, DoctorAppointmentRequestModel>() {

    override fun mapTo(model: DoctorAppointmentRequestModel): DoctorAppointmentRequestRepoModel =
        DoctorAppointmentRequestRepoModel(
            clinicId = model.clinicId,
            timeSlot = model.timeSlot?.let { timeSlotModelMapper.mapTo(it) },
            date = model.date,
            promoCode = model.promoCode,
            comment = model.comment,
            service = appointmentServiceModelMapper.mapTo(model.service),
            phone = model.phone,
            name = model.name,
            surname = model.surname,
            patronymic = model.patronymic,
            email = model.email,
            isOtherPerson = model.isOtherPerson,
            isPayForServiceWithBonus = model.isPayForServiceWithBonus
        )

    override fun mapFrom(model: DoctorAppointmentRequestRepoModel): DoctorAppointmentRequestModel =
        DoctorAppointmentRequestModel(
            clinicId = model.clinicId,
            timeSlot = model.timeSlot?.let { timeSlotModelMapper.mapFrom(it) },
            date = model.date,
            promoCode = model.promoCode,
            comment = model.comment,
            service = appointmentServiceModelMapper.mapFrom(model.service),
            phone = model.phone,
            name = model.name,
            surname = model.surname,
            patronymic = model.patronymic,
            email = model.email,
            isOtherPerson = model.isOtherPerson,
            isPayForServiceWithBonus = model.isPayForServiceWithBonus
        )
}
