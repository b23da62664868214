/*
 * Converts a single loyalty transaction between network and repository models in both directions,
 * copying eight fields including bonus, status, date, expireDate and isExpiring. The database type
 * is Any. LoyaltyTransactionResponseRepoModelMapper uses it for each item of the transactions
 * list.
 */
package io.devlight.data.repository.impl.mapper.loyalty

import io.devlight.data.network.model.loyalty.transaction.LoyaltyTransactionNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.loyalty.transaction.LoyaltyTransactionRepoModel

class LoyaltyTransactionRepoModelMapper :
    BaseRepoMapper<LoyaltyTransactionRepoModel, Any, LoyaltyTransactionNetModel>() {

    override fun mapNetToRepo(netModel: LoyaltyTransactionNetModel) = LoyaltyTransactionRepoModel(
        id = netModel.id,
        title = netModel.title,
        description = netModel.description,
        bonus = netModel.bonus,
        status = netModel.status,
        date = netModel.date,
        expireDate = netModel.expireDate,
        isExpiring = netModel.isExpiring
    )

    /**
     * Inverse of mapNetToRepo. The dates and status keep their existing types, with no parsing or
     * formatting here.
     */
    override fun mapRepoToNet(repoModel: LoyaltyTransactionRepoModel) = LoyaltyTransactionNetModel(
        id = repoModel.id,
        title = repoModel.title,
        description = repoModel.description,
        bonus = repoModel.bonus,
        status = repoModel.status,
        date = repoModel.date,
        expireDate = repoModel.expireDate,
        isExpiring = repoModel.isExpiring
    )
}
