/*
 * Builds the network request that creates a doctor appointment from its repository model, using
 * injected mappers for the nested time slot and service. On the way it turns the date into whole
 * seconds, fixes the channel to "android" and sends empty optional texts as null.
 */
package io.devlight.data.repository.impl.mapper.appointment.request.doctor

import io.devlight.data.network.model.appointment.request.doctor.DoctorAppointmentRequestNetModel
import io.devlight.data.repository.impl.mapper.appointment.response.AppointmentServiceRepoModelMapper
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.impl.mapper.doctor.TimeSlotRepoModelMapper
import io.devlight.data.repository.model.appointment.request.doctor.DoctorAppointmentRequestRepoModel

class DoctorAppointmentRequestRepoModelMapper(
    private val appointmentServiceRepoModelMapper: AppointmentServiceRepoModelMapper,
    private val timeSlotRepoModelMapper: TimeSlotRepoModelMapper,
) : BaseRepoMapper<DoctorAppointmentRequestRepoModel, Any, DoctorAppointmentRequestNetModel>() {
    override fun mapNetToRepo(netModel: DoctorAppointmentRequestNetModel): DoctorAppointmentRequestRepoModel {
        TODO()
    }

    override fun mapRepoToNet(repoModel: DoctorAppointmentRequestRepoModel): DoctorAppointmentRequestNetModel {
        // Integer division truncates, so a date of 1700000000999 ms is sent as 1700000000. Promo
        // code, comment and email go out as null when they are null or empty. Phone, name, surname
        // and patronymic are passed as they are.
        return DoctorAppointmentRequestNetModel(
            clinicId = repoModel.clinicId,
            timeSlot = repoModel.timeSlot?.let { timeSlotRepoModelMapper.mapRepoToNet(it) },
            // seconds since epoch
            date = repoModel.date.time / 1000,
            channel = "android",
            promoCode = repoModel.promoCode.let { if (it.isNullOrEmpty()) null else it },
            comment = repoModel.comment.let { if (it.isNullOrEmpty()) null else it },
            service = appointmentServiceRepoModelMapper.mapRepoToNet(repoModel.service),
            phone = repoModel.phone,
            name = repoModel.name,
            surname = repoModel.surname,
            patronymic = repoModel.patronymic,
            email = repoModel.email.let { if (it.isNullOrEmpty()) null else it },
            isOtherPerson = repoModel.isOtherPerson,
            isPayForServiceWithBonus = repoModel.isPayForServiceWithBonus
        )
    }
}
