/*
 * Converts a pharmacy-order delivery address between its locally stored form and its repository
 * form, copying the same six fields in both directions. Only the local and repository slots of
 * BaseRepoMapper are used here. The network slot is typed Any, and this class overrides no network
 * conversion.
 */
package io.devlight.data.repository.impl.mapper.order.pharmacy.create

import io.devlight.data.local.model.pharmacy.order.create.PharmacyOrderCreateAddressLocalModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.pharmacy.order.create.PharmacyOrderCreateAddressRepoModel

class PharmacyOrderCreateAddressRepoModelMapper :
    BaseRepoMapper<PharmacyOrderCreateAddressRepoModel, PharmacyOrderCreateAddressLocalModel, Any>() {

    /**
     * Each field is copied as is, with no validation or defaulting, so null or empty values pass
     * through unchanged.
     */
    override fun mapDbToRepo(dbModel: PharmacyOrderCreateAddressLocalModel): PharmacyOrderCreateAddressRepoModel {
        return PharmacyOrderCreateAddressRepoModel(
            address = dbModel.address,
            entrance = dbModel.entrance,
            floor = dbModel.floor,
            apartment = dbModel.apartment,
            lat = dbModel.lat,
            lon = dbModel.lon,
        )
    }

    override fun mapRepoToDb(repoModel: PharmacyOrderCreateAddressRepoModel): PharmacyOrderCreateAddressLocalModel {
        return PharmacyOrderCreateAddressLocalModel(
            address = repoModel.address,
            entrance = repoModel.entrance,
            floor = repoModel.floor,
            apartment = repoModel.apartment,
            lat = repoModel.lat,
            lon = repoModel.lon,
        )
    }
}
