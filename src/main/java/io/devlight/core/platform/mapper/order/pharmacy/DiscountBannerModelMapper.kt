/*
 * Copies a repository discount banner's id, image and web URL, in that order, into a new domain
 * DiscountBannerModel, with no conversion of any value.
 */
package io.devlight.core.platform.mapper.order.pharmacy

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.pharmacy.order.DiscountBannerRepoModel
import io.devlight.model.order.pharmacy.DiscountBannerModel

class DiscountBannerModelMapper :
    BaseMapper<DiscountBannerRepoModel, DiscountBannerModel>() {
    override fun mapFrom(model: DiscountBannerRepoModel): DiscountBannerModel {
        return DiscountBannerModel(model.id, model.image, model.webUrl)
    }
}
