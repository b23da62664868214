/*
 * Converts an appointment's doctor between network and repository models, copying id and name
 * fields unchanged and reshaping specialties: the network side holds a list of ids, while the
 * repository side wraps each id in a DoctorSpecialtyRepoModel.
 */
package io.devlight.data.repository.impl.mapper.appointment.response

import io.devlight.data.network.model.appointment.response.AppointmentDoctorNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.appointment.response.AppointmentDoctorRepoModel
import io.devlight.data.repository.model.dictionary.DoctorSpecialtyRepoModel

class AppointmentDoctorRepoModelMapper :
    BaseRepoMapper<AppointmentDoctorRepoModel, Nothing?, AppointmentDoctorNetModel>() {

    /**
     * Each specialty id becomes a model built from that id alone, e.g. ids [3, 7] give two
     * specialty models with ids 3 and 7 in the same order; an empty list stays empty.
     */
    override fun mapNetToRepo(netModel: AppointmentDoctorNetModel): AppointmentDoctorRepoModel {
        return with(netModel) {
            AppointmentDoctorRepoModel(
                id = id,
                name = name,
                surname = surname,
                patronymic = patronymic,
                specialties = specialties.map { DoctorSpecialtyRepoModel(id = it) },
            )
        }
    }

    /**
     * Going back, only it.id is read from each specialty model, so the list order is kept.
     */
    override fun mapRepoToNet(repoModel: AppointmentDoctorRepoModel): AppointmentDoctorNetModel {
        return with(repoModel) {
            AppointmentDoctorNetModel(
                id = id,
                name = name,
                surname = surname,
                patronymic = patronymic,
                specialties = specialties.map { it.id },
            )
        }
    }
}
