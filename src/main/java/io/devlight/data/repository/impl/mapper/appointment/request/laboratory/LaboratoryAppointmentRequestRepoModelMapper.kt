/*
 * Turns a laboratory appointment request held in the repository layer into the network model,
 * copying contact fields, the other-person flag and the city id one to one and reshaping only the
 * email.
 */
package io.devlight.data.repository.impl.mapper.appointment.request.laboratory

import io.devlight.data.network.model.appointment.request.laboratory.LaboratoryAppointmentRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.appointment.request.laboratory.LaboratoryAppointmentRequestRepoModel

class LaboratoryAppointmentRequestRepoModelMapper :
    BaseRepoMapper<LaboratoryAppointmentRequestRepoModel, Nothing?, LaboratoryAppointmentRequestNetModel>() {
    override fun mapNetToRepo(netModel: LaboratoryAppointmentRequestNetModel): LaboratoryAppointmentRequestRepoModel {
        throw NotImplementedError()
    }

    override fun mapRepoToNet(repoModel: LaboratoryAppointmentRequestRepoModel): LaboratoryAppointmentRequestNetModel {
        // An empty email becomes null, so an unfilled field and an absent one reach the network
        // model the same way; a non-empty email, even one made only of spaces, passes through
        // unchanged.
        return LaboratoryAppointmentRequestNetModel(
            phone = repoModel.phone,
            name = repoModel.name,
            surname = repoModel.surname,
            patronymic = repoModel.patronymic,
            email = repoModel.email?.takeIf { it.isNotEmpty() },
            isOtherPerson = repoModel.isOtherPerson,
            cityId = repoModel.cityId
        )
    }
}
