/*
 * Converts discount banners between the network and repository models in both directions, copying
 * id, image and url unchanged, so mapping one way and back yields equal field values.
 */
package io.devlight.data.repository.impl.mapper.appointment.response

import io.devlight.data.network.model.appointment.response.AppointmentBannerNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.appointment.response.AppointmentBannerRepoModel

class AppointmentBannerRepoModelMapper :
    BaseRepoMapper<AppointmentBannerRepoModel, Nothing?, AppointmentBannerNetModel>() {
    /**
     * Takes a non-null banner; DoctorAppointmentRepoModelMapper wraps its calls in ?.let and skips
     * them when an appointment has no banner.
     */
    override fun mapNetToRepo(netModel: AppointmentBannerNetModel): AppointmentBannerRepoModel {
        return with(netModel) {
            AppointmentBannerRepoModel(
                id = id,
                image = image,
                url = url
            )
        }
    }

    override fun mapRepoToNet(repoModel: AppointmentBannerRepoModel): AppointmentBannerNetModel {
        return with(repoModel) {
            AppointmentBannerNetModel(
                id = id,
                image = image,
                url = url
            )
        }
    }
}
