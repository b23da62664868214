/*
 * Converts an appointment's patient between repository and domain models, copying name, surname,
 * patronymic and phone unchanged in both directions. There is no id or email field, so only these
 * four values move between the two forms.
 */
package io.devlight.core.platform.mapper.appointment.response

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.appointment.response.AppointmentPatientRepoModel
import io.devlight.model.appointment.response.AppointmentPatientModel

class AppointmentPatientModelMapper : BaseMapper<AppointmentPatientRepoModel, AppointmentPatientModel>() {

    override fun mapFrom(model: AppointmentPatientRepoModel): AppointmentPatientModel =
        AppointmentPatientModel(
            name = model.name,
            surname = model.surname,
            patronymic = model.patronymic,
            phone = model.phone
        )

    override fun mapTo(model: AppointmentPatientModel): AppointmentPatientRepoModel =
        AppointmentPatientRepoModel(
            name = model.name,
            surname = model.surname,
            patronymic = model.patronymic,
            phone = model.phone
        )
}
