/*
 * Copies the order ids and name of a network search entry into the repository model with no
 * filtering or defaults. The list response mapper applies it to both its medicament and address
 * groups.
 */
package io.devlight.data.repository.impl.mapper.order.pharmacy

import io.devlight.data.network.model.order.pharmacy.PharmacyOrderSearchNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderSearchRepoModel

class PharmacyOrderSearchRepoModelMapper :
    BaseRepoMapper<PharmacyOrderSearchRepoModel, Any, PharmacyOrderSearchNetModel>() {

    override fun mapNetToRepo(netModel: PharmacyOrderSearchNetModel) =
        PharmacyOrderSearchRepoModel(
            orderIds = netModel.orderIds,
            name = netModel.name
        )
}
