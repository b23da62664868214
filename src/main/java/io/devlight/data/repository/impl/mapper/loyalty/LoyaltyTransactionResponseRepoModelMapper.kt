/*
 * Maps a loyalty transaction response, made of bonus totals plus a transactions list, between
 * network and repository models. Each transaction is delegated to the injected
 * LoyaltyTransactionRepoModelMapper.
 */
package io.devlight.data.repository.impl.mapper.loyalty

import io.devlight.data.network.model.loyalty.transaction.LoyaltyTransactionResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.loyalty.transaction.LoyaltyTransactionResponseRepoModel

class LoyaltyTransactionResponseRepoModelMapper(
    private val mapper: LoyaltyTransactionRepoModelMapper
) : BaseRepoMapper<LoyaltyTransactionResponseRepoModel, Any, LoyaltyTransactionResponseNetModel>() {

    /**
     * filterNotNull drops null entries first, so a network list of three items with one null
     * yields two repository transactions.
     */
    override fun mapNetToRepo(netModel: LoyaltyTransactionResponseNetModel) =
        LoyaltyTransactionResponseRepoModel(
            bonus = netModel.bonus,
            pendingBonus = netModel.pendingBonus,
            expireSoonBonus = netModel.expireSoonBonus,
            transactions = mapper.mapNetToRepo(netModel.transactions.filterNotNull())
        )

    /**
     * The repository list is passed to the item mapper as it is, with no null filtering.
     */
    override fun mapRepoToNet(repoModel: LoyaltyTransactionResponseRepoModel) =
        LoyaltyTransactionResponseNetModel(
            bonus = repoModel.bonus,
            pendingBonus = repoModel.pendingBonus,
            expireSoonBonus = repoModel.expireSoonBonus,
            transactions = mapper.mapRepoToNet(repoModel.transactions)
        )
}
