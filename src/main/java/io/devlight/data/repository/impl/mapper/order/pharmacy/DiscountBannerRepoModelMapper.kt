/*
 * Turns a network discount banner into its repository model by copying id, image and web URL one
 * to one, with no checks or defaults; the receipt mapper calls it only when a banner is present.
 */
package io.devlight.data.repository.impl.mapper.order.pharmacy

import io.devlight.data.network.model.order.pharmacy.DiscountBannerNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.pharmacy.order.DiscountBannerRepoModel

class DiscountBannerRepoModelMapper : BaseRepoMapper<DiscountBannerRepoModel, Any, DiscountBannerNetModel>() {

    override fun mapNetToRepo(netModel: DiscountBannerNetModel) =
        DiscountBannerRepoModel(
            id = netModel.id,
            image = netModel.image,
            webUrl = netModel.webUrl
        )
}
