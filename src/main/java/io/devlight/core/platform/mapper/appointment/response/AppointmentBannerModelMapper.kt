/*
 * Converts appointment banners between repository and domain models by copying id, image and url
 * unchanged in both directions. A banner therefore survives a round trip with the same three
 * values.
 */
package io.devlight.core.platform.mapper.appointment.response

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.appointment.response.AppointmentBannerRepoModel
import io.devlight.model.appointment.response.AppointmentBannerModel

class AppointmentBannerModelMapper : BaseMapper<AppointmentBannerRepoModel, AppointmentBannerModel>() {

    override fun mapFrom(model: AppointmentBannerRepoModel): AppointmentBannerModel =
        AppointmentBannerModel(
            id = model.id,
            image = model.image,
            url = model.url
        )

    override fun mapTo(model: AppointmentBannerModel): AppointmentBannerRepoModel =
        AppointmentBannerRepoModel(
            id = model.id,
            image = model.image,
            url = model.url
        )
}
