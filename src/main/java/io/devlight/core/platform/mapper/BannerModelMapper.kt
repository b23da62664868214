/*
 * Copies the four banner fields (id, doctorId, image and targetUrl) one to one between the
 * repository model and the app model. mapTo builds the repository model and mapFrom builds the app
 * model, with no conversion in either direction.
 */
package io.devlight.core.platform.mapper

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.BannerRepoModel
import io.devlight.model.BannerModel

class BannerModelMapper : BaseMapper<BannerRepoModel, BannerModel>() {

    override fun mapTo(model: BannerModel): BannerRepoModel {
        return BannerRepoModel(
            id = model.id,
            doctorId = model.doctorId,
            image = model.image,
            targetUrl = model.targetUrl
        )
    }

    override fun mapFrom(model: BannerRepoModel): BannerModel {
        return BannerModel(
            id = model.id,
            doctorId = model.doctorId,
            image = model.image,
            targetUrl = model.targetUrl
        )
    }
}
