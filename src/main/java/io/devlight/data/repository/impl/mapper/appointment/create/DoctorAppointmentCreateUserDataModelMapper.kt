/*
 * Copies the patient's contact data (phone, name, surname, patronymic and email) field for field
 * between the local model and the repository model. It does no conversion or checking, so whatever
 * values are stored, empty ones included, pass through unchanged. The appointment draft mapper
 * hands its nested user data to this class in both directions.
 */
package io.devlight.data.repository.impl.mapper.appointment.create

import io.devlight.data.local.model.appoitment.doctor.DoctorAppointmentUserDataLocalModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.appointment.create.DoctorAppointmentUserDataRepoModel

class DoctorAppointmentCreateUserDataModelMapper :
    BaseRepoMapper<DoctorAppointmentUserDataRepoModel, DoctorAppointmentUserDataLocalModel, Any>() {
    override fun mapDbToRepo(dbModel: DoctorAppointmentUserDataLocalModel): DoctorAppointmentUserDataRepoModel {
        return DoctorAppointmentUserDataRepoModel(
            phone = dbModel.phone,
            name = dbModel.name,
            surname = dbModel.surname,
            patronymic = dbModel.patronymic,
            email = dbModel.email
        )
    }

    override fun mapRepoToDb(repoModel: DoctorAppointmentUserDataRepoModel): DoctorAppointmentUserDataLocalModel {
        return DoctorAppointmentUserDataLocalModel(
            phone = repoModel.phone,
            name = repoModel.name,
            surname = repoModel.surname,
            patronymic = repoModel.patronymic,
            email = repoModel.email
        )
    }
}
