/*
 * Converts an appointment's laboratory entry between the repository and domain models, copying id,
 * name, image and cityId unchanged in both directions.
 */
package io.devlight.core.platform.mapper.appointment

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.appointment.response.AppointmentLaboratoryRepoModel
import io.devlight.model.appointment.AppointmentLaboratoryModel

class AppointmentLaboratoryModelMapper : BaseMapper<AppointmentLaboratoryRepoModel, AppointmentLaboratoryModel>() {

    /**
     * image is passed through as is, with no resolution or transformation in this mapper.
     */
    override fun mapFrom(model: AppointmentLaboratoryRepoModel): AppointmentLaboratoryModel =
        AppointmentLaboratoryModel(
            id = model.id,
            name = model.name,
            image = model.image,
            cityId = model.cityId
        )

    override fun mapTo(model: AppointmentLaboratoryModel): AppointmentLaboratoryRepoModel =
        AppointmentLaboratoryRepoModel(
            id = model.id,
            name = model.name,
            image = model.image,
            cityId = model.cityId
        )
}
