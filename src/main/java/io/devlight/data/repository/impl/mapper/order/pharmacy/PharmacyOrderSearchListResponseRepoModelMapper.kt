/*
 * Maps a pharmacy order search response by running both of its groups, the medicament search list
 * and the address search list, through one shared PharmacyOrderSearchRepoModelMapper.
 */
package io.devlight.data.repository.impl.mapper.order.pharmacy

import io.devlight.data.network.model.order.pharmacy.PharmacyOrderSearchListResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.pharmacy.order.PharmacyOrderSearchListResponseRepoModel

class PharmacyOrderSearchListResponseRepoModelMapper(
    private val pharmacyOrderSearchRepoModelMapper: PharmacyOrderSearchRepoModelMapper
) : BaseRepoMapper<PharmacyOrderSearchListResponseRepoModel, Any, PharmacyOrderSearchListResponseNetModel>() {

    /**
     * The two groups are mapped independently with the same mapper. Each entry keeps its order ids
     * and name, and medicament and address results stay in separate fields of the result.
     */
    override fun mapNetToRepo(netModel: PharmacyOrderSearchListResponseNetModel) =
        PharmacyOrderSearchListResponseRepoModel(
            medicamentOrderSearchList = pharmacyOrderSearchRepoModelMapper.mapNetToRepo(
                netModel.medicamentOrderSearchList
            ),
            addressOrderSearchList = pharmacyOrderSearchRepoModelMapper.mapNetToRepo(
                netModel.addressOrderSearchList
            )
        )
}
