/*
 * Converts a medicament cart between its network, repository and database forms. The price and
 * quantity totals are copied as they are, and the drugs go to MedicamentRepoModelMapper. Only the
 * network model's drug list is cleaned up on the way in, while repository and database drug lists
 * pass through untouched.
 */
package io.devlight.data.repository.impl.mapper.medicament

import io.devlight.data.database.model.cart.MedicamentCartDbModel
import io.devlight.data.network.model.medicament.MedicamentCartNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.medicament.MedicamentCartRepoModel

class MedicamentCartRepoModelMapper(
    private val medicamentRepoModelMapper: MedicamentRepoModelMapper
) : BaseRepoMapper<
        MedicamentCartRepoModel,
        MedicamentCartDbModel,
        MedicamentCartNetModel,
        >() {

    /**
     * The repository's cartId is stored in the database field id, and mapDbToRepo reads it back
     * from that field.
     */
    override fun mapRepoToDb(repoModel: MedicamentCartRepoModel): MedicamentCartDbModel {
        return MedicamentCartDbModel(
            id = repoModel.cartId,
            totalPriceFrom = repoModel.totalPriceFrom,
            totalQuantity = repoModel.totalQuantity,
            drugs = medicamentRepoModelMapper.mapRepoToDb(repoModel.drugs)
        )
    }

    /**
     * A null drug list becomes an empty list, and null entries are dropped before mapping. So [a,
     * null, b] yields two drugs, and a missing list yields none.
     */
    override fun mapNetToRepo(netModel: MedicamentCartNetModel): MedicamentCartRepoModel {
        return MedicamentCartRepoModel(
            cartId = netModel.cartId,
            totalPriceFrom = netModel.totalPriceFrom,
            totalQuantity = netModel.totalQuantity,
            drugs = netModel.drugs?.let { medicamentRepoModelMapper.mapNetToRepo(it.filterNotNull()) } ?: emptyList()
        )
    }

    override fun mapDbToRepo(dbModel: MedicamentCartDbModel): MedicamentCartRepoModel {
        return MedicamentCartRepoModel(
            cartId = dbModel.id,
            totalPriceFrom = dbModel.totalPriceFrom,
            totalQuantity = dbModel.totalQuantity,
            drugs = medicamentRepoModelMapper.mapDbToRepo(dbModel.drugs)
        )
    }

    /**
     * Writes network data straight to the database form without passing through the repository
     * model, using the same null handling as mapNetToRepo.
     */
    override fun mapNetToDb(netModel: MedicamentCartNetModel): MedicamentCartDbModel {
        return MedicamentCartDbModel(
            id = netModel.cartId,
            totalPriceFrom = netModel.totalPriceFrom,
            totalQuantity = netModel.totalQuantity,
            drugs = netModel.drugs?.let { medicamentRepoModelMapper.mapNetToDb(it.filterNotNull()) } ?: emptyList()
        )
    }

}
