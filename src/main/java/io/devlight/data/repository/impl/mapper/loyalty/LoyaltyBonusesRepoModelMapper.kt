/*
 * Maps loyalty bonus balances across network, database and repository models in all six
 * directions. Only values that come from the network are normalized: a null available or pending
 * bonus becomes 0, so the database and repository models built from network data get numbers.
 */
package io.devlight.data.repository.impl.mapper.loyalty

import io.devlight.data.database.model.loyalty.LoyaltyBonusesDbModel
import io.devlight.data.network.model.loyalty.LoyaltyBonusesNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel

class LoyaltyBonusesRepoModelMapper : BaseRepoMapper<LoyaltyBonusesRepoModel, LoyaltyBonusesDbModel, LoyaltyBonusesNetModel>() {

    /**
     * For example, availableBonus null and pendingBonus 5 give a repository model with 0 and 5.
     */
    override fun mapNetToRepo(netModel: LoyaltyBonusesNetModel) = LoyaltyBonusesRepoModel(
        availableBonus = netModel.availableBonus ?: 0,
        pendingBonus = netModel.pendingBonus ?: 0
    )

    override fun mapDbToRepo(dbModel: LoyaltyBonusesDbModel) = LoyaltyBonusesRepoModel(
        availableBonus = dbModel.availableBonus,
        pendingBonus = dbModel.pendingBonus
    )

    /**
     * Uses the same zero default as mapNetToRepo, so both paths out of the network model produce
     * equal values.
     */
    override fun mapNetToDb(netModel: LoyaltyBonusesNetModel) = LoyaltyBonusesDbModel(
        availableBonus = netModel.availableBonus ?: 0,
        pendingBonus = netModel.pendingBonus ?: 0
    )

    override fun mapRepoToDb(repoModel: LoyaltyBonusesRepoModel) = LoyaltyBonusesDbModel(
        availableBonus = repoModel.availableBonus,
        pendingBonus = repoModel.pendingBonus
    )

    /**
     * Values are copied directly, so a 0 here cannot be told apart from a null that was defaulted
     * on the way in.
     */
    override fun mapDbToNet(dbModel: LoyaltyBonusesDbModel) = LoyaltyBonusesNetModel(
        availableBonus = dbModel.availableBonus,
        pendingBonus = dbModel.pendingBonus
    )

    override fun mapRepoToNet(repoModel: LoyaltyBonusesRepoModel) = LoyaltyBonusesNetModel(
        availableBonus = repoModel.availableBonus,
        pendingBonus = repoModel.pendingBonus
    )

}
