/*
 * Copies a promocode preview response into the repository result: discount, phone number, price,
 * promocode and status. They are passed positionally in that order with no defaults or conversion,
 * so every value passes through unchanged.
 */
package io.devlight.data.repository.impl.mapper.telemed

import io.devlight.data.network.model.telemed.order.PreviewPromocodeResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.telemed.PreviewPromocodeResultRepoModel

class PreviewPromocodeRepoModelMapper :
    BaseRepoMapper<PreviewPromocodeResultRepoModel, Any?, PreviewPromocodeResponseNetModel>() {

    override fun mapNetToRepo(netModel: PreviewPromocodeResponseNetModel): PreviewPromocodeResultRepoModel =
        PreviewPromocodeResultRepoModel(
            netModel.discount,
            netModel.phoneNumber,
            netModel.price, netModel.promocode, netModel.status
        )
}
