/*
 * Copies the four banner fields (id, doctorId, image, targetUrl) one to one between the network
 * model and the repository model, in both directions, with no conversion or defaults.
 */
package io.devlight.data.repository.impl.mapper

import io.devlight.data.network.model.BannerNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.BannerRepoModel

/**
 * This class overrides only the network-to-repository and repository-to-network conversions, and
 * the database type argument is left as Any.
 */
class BannerRepoModelMapper : BaseRepoMapper<BannerRepoModel, Any, BannerNetModel>() {

    override fun mapNetToRepo(netModel: BannerNetModel): BannerRepoModel {
        return with(netModel) {
            BannerRepoModel(
                    id = id,
                    doctorId = doctorId,
                    image = image,
                    targetUrl = targetUrl
            )
        }
    }

    override fun mapRepoToNet(repoModel: BannerRepoModel): BannerNetModel {
        return with(repoModel) {
            BannerNetModel(
                    id = id,
                    doctorId = doctorId,
                    image = image,
                    targetUrl = targetUrl
            )
        }
    }
}
