/*
 * Handles pharmacy order cancellation reasons, converting each one between its repository,
 * database and network models. Only an id and a name exist on these models, and every conversion
 * copies both without change, so no reason is altered, merged or dropped by mapping. Since the
 * class keeps no state, a single instance can be shared and its methods called in any sequence.
 */
package io.devlight.data.repository.impl.mapper.dictionary

import io.devlight.data.database.model.dictionary.PharmacyOrderCancelReasonDbModel
import io.devlight.data.network.model.dictionary.PharmacyOrderCancelReasonNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.dictionary.PharmacyOrderCancelReasonRepoModel

class PharmacyOrderCancelReasonRepoModelMapper :
    BaseRepoMapper<PharmacyOrderCancelReasonRepoModel, PharmacyOrderCancelReasonDbModel, PharmacyOrderCancelReasonNetModel>() {
    override fun mapDbToRepo(dbModel: PharmacyOrderCancelReasonDbModel): PharmacyOrderCancelReasonRepoModel =
        PharmacyOrderCancelReasonRepoModel(
            id = dbModel.id,
            name = dbModel.name
        )

    override fun mapRepoToDb(repoModel: PharmacyOrderCancelReasonRepoModel): PharmacyOrderCancelReasonDbModel =
        PharmacyOrderCancelReasonDbModel(
            id = repoModel.id,
            name = repoModel.name
        )


    override fun mapNetToRepo(netModel: PharmacyOrderCancelReasonNetModel): PharmacyOrderCancelReasonRepoModel =
        PharmacyOrderCancelReasonRepoModel(
            id = netModel.id,
            name = netModel.name
        )

    override fun mapRepoToNet(repoModel: PharmacyOrderCancelReasonRepoModel): PharmacyOrderCancelReasonNetModel =
        PharmacyOrderCancelReasonNetModel(
            id = repoModel.id,
            name = repoModel.name
        )

    /**
     * Direct network-to-database conversion. The result matches what mapRepoToDb would produce
     * after mapNetToRepo, since both routes copy the same two fields.
     */
    override fun mapNetToDb(netModel: PharmacyOrderCancelReasonNetModel): PharmacyOrderCancelReasonDbModel =
        PharmacyOrderCancelReasonDbModel(
            id = netModel.id,
            name = netModel.name
        )

    override fun mapDbToNet(dbModel: PharmacyOrderCancelReasonDbModel): PharmacyOrderCancelReasonNetModel =
        PharmacyOrderCancelReasonNetModel(
            id = dbModel.id,
            name = dbModel.name
        )
}
