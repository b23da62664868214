/*
 * Converts a laboratory appointment request between domain and repository forms. It copies cityId,
 * the name parts, email, phone and the isOtherPerson flag unchanged. It carries no clinic, time
 * slot, service or promo code, so it needs no nested mappers or constructor dependencies.
 */
package io.devlight.core.platform.mapper.appointment.request.laboratory

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.appointment.request.laboratory.LaboratoryAppointmentRequestRepoModel
import io.devlight.model.appointment.request.laboratory.LaboratoryAppointmentRequestModel

class LaboratoryAppointmentRequestModelMapper :
    BaseMapper<LaboratoryAppointmentRequestRepoModel, LaboratoryAppointmentRequestModel>() {

    /**
     * The same seven fields are copied in the same order as in mapFrom, which keeps the two
     * directions easy to compare.
     */
    override fun mapTo(model: LaboratoryAppointmentRequestModel): LaboratoryAppointmentRequestRepoModel =
        LaboratoryAppointmentRequestRepoModel(
            cityId = model.cityId,
            name = model.name,
            surname = model.surname,
            patronymic = model.patronymic,
            email = model.email,
            isOtherPerson = model.isOtherPerson,
            phone = model.phone
        )

    override fun mapFrom(model: LaboratoryAppointmentRequestRepoModel): LaboratoryAppointmentRequestModel =
        LaboratoryAppointmentRequestModel(
            cityId = model.cityId,
            name = model.name,
            surname = model.surname,
            patronymic = model.patronymic,
            email = model.email,
            isOtherPerson = model.isOtherPerson,
            phone = model.phone
        )
}
