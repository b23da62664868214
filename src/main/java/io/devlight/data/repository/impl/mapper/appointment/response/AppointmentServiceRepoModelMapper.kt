/*
 * Converts a booked service between network and repository models, copying id, name, price and the
 * isPriceFrom flag unchanged in both directions.
 */
package io.devlight.data.repository.impl.mapper.appointment.response

import io.devlight.data.network.model.appointment.AppointmentServiceNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.appointment.response.AppointmentServiceRepoModel

class AppointmentServiceRepoModelMapper :
    BaseRepoMapper<AppointmentServiceRepoModel, Nothing?, AppointmentServiceNetModel>() {
    /**
     * Price and isPriceFrom are copied as separate fields with no arithmetic; the network model
     * used here is imported from the appointment package rather than the response package that the
     * other response mappers' network models come from.
     */
    override fun mapNetToRepo(netModel: AppointmentServiceNetModel): AppointmentServiceRepoModel {
        return with(netModel) {
            AppointmentServiceRepoModel(
                id = id,
                name = name,
                price = price,
                isPriceFrom = isPriceFrom
            )
        }
    }

    override fun mapRepoToNet(repoModel: AppointmentServiceRepoModel): AppointmentServiceNetModel {
        return with(repoModel) {
            AppointmentServiceNetModel(
                id = id,
                name = name,
                price = price,
                isPriceFrom = isPriceFrom
            )
        }
    }
}
