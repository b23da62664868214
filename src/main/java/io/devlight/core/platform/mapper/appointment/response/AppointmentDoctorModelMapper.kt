/*
 * Converts the doctor attached to an appointment between repository and domain models. It copies
 * id and the name parts directly and hands specialties to DoctorSpecialtyModelMapper in the
 * matching direction.
 */
package io.devlight.core.platform.mapper.appointment.response

import io.devlight.core.common.BaseMapper
import io.devlight.core.platform.mapper.dictionary.DoctorSpecialtyModelMapper
import io.devlight.data.repository.model.appointment.response.AppointmentDoctorRepoModel
import io.devlight.model.appointment.response.AppointmentDoctorModel

class AppointmentDoctorModelMapper(
    private val specialtiesModelMapper: DoctorSpecialtyModelMapper
) : BaseMapper<AppointmentDoctorRepoModel, AppointmentDoctorModel>() {

    override fun mapFrom(model: AppointmentDoctorRepoModel): AppointmentDoctorModel =
        AppointmentDoctorModel(
            id = model.id,
            name = model.name,
            surname = model.surname,
            patronymic = model.patronymic,
            specialties = model.specialties.let { specialtiesModelMapper.mapFrom(it) }
        )

    override fun mapTo(model: AppointmentDoctorModel): AppointmentDoctorRepoModel =
        AppointmentDoctorRepoModel(
            id = model.id,
            name = model.name,
            surname = model.surname,
            patronymic = model.patronymic,
            specialties = model.specialties.let { specialtiesModelMapper.mapTo(it) }
        )
}
