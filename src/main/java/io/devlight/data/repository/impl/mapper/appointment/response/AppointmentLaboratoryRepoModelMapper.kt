/*
 * Converts an appointment's laboratory between network and repository models, copying id, name,
 * image and city id unchanged in both directions.
 */
package io.devlight.data.repository.impl.mapper.appointment.response

import io.devlight.data.network.model.appointment.response.AppointmentLaboratoryNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.appointment.response.AppointmentLaboratoryRepoModel

class AppointmentLaboratoryRepoModelMapper :
    BaseRepoMapper<AppointmentLaboratoryRepoModel, Nothing?, AppointmentLaboratoryNetModel>() {
    /**
     * No field is transformed, so a laboratory mapped to the repository model and back keeps the
     * values it started with; a field added to either model needs handling in both methods to keep
     * that round trip equal.
     */
    override fun mapNetToRepo(netModel: AppointmentLaboratoryNetModel): AppointmentLaboratoryRepoModel {
        return with(netModel) {
            AppointmentLaboratoryRepoModel(
                id = id,
                name = name,
                image = image,
                cityId = cityId
            )
        }
    }

    override fun mapRepoToNet(repoModel: AppointmentLaboratoryRepoModel): AppointmentLaboratoryNetModel {
        return with(repoModel) {
            AppointmentLaboratoryNetModel(
                id = id,
                name = name,
                image = image,
                cityId = cityId
            )
        }
    }
}
