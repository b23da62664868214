/*
 * Converts the patient attached to an appointment between network and repository models, copying
 * name, surname, patronymic and phone as they are in both directions.
 */
package io.devlight.data.repository.impl.mapper.appointment.response

import io.devlight.data.network.model.appointment.response.AppointmentPatientNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.appointment.response.AppointmentPatientRepoModel

class AppointmentPatientRepoModelMapper :
    BaseRepoMapper<AppointmentPatientRepoModel, Nothing?, AppointmentPatientNetModel>() {
    /**
     * Values, empty strings and nulls included, are copied without checks;
     * DoctorAppointmentRepoModelMapper calls this for every appointment it maps, since it does not
     * null-check the patient before the call.
     */
    override fun mapNetToRepo(netModel: AppointmentPatientNetModel): AppointmentPatientRepoModel {
        return with(netModel) {
            AppointmentPatientRepoModel(
                name = name,
                surname = surname,
                patronymic = patronymic,
                phone = phone
            )
        }
    }

    override fun mapRepoToNet(repoModel: AppointmentPatientRepoModel): AppointmentPatientNetModel {
        return with(repoModel) {
            AppointmentPatientNetModel(
                name = name,
                surname = surname,
                patronymic = patronymic,
                phone = phone
            )
        }
    }
}
