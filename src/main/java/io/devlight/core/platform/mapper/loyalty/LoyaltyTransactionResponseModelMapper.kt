/*
 * Maps a loyalty transaction response, made of three bonus totals plus a transactions value, in
 * both directions. The totals are copied as they are, and transactions is delegated to the
 * injected LoyaltyTransactionModelMapper, so its status lookup and its UTC-to-local date
 * conversion apply to transactions read through mapFrom.
 */
package io.devlight.core.platform.mapper.loyalty

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.loyalty.transaction.LoyaltyTransactionResponseRepoModel
import io.devlight.model.loyalty.transaction.LoyaltyTransactionResponseModel

class LoyaltyTransactionResponseModelMapper(
    private val mapper: LoyaltyTransactionModelMapper
) : BaseMapper<LoyaltyTransactionResponseRepoModel, LoyaltyTransactionResponseModel>() {

    /**
     * bonus, pendingBonus and expireSoonBonus are not recomputed from the transactions, so they
     * can differ from any sum taken over them.
     */
    override fun mapTo(model: LoyaltyTransactionResponseModel): LoyaltyTransactionResponseRepoModel {
        return LoyaltyTransactionResponseRepoModel(
            bonus = model.bonus,
            pendingBonus = model.pendingBonus,
            expireSoonBonus = model.expireSoonBonus,
            transactions = mapper.mapTo(model.transactions)
        )
    }

    /**
     * Reading goes through mapper.mapFrom, which is where transaction dates become local time.
     */
    override fun mapFrom(model: LoyaltyTransactionResponseRepoModel): LoyaltyTransactionResponseModel {
        return LoyaltyTransactionResponseModel(
            bonus = model.bonus,
            pendingBonus = model.pendingBonus,
            expireSoonBonus = model.expireSoonBonus,
            transactions = mapper.mapFrom(model.transactions)
        )
    }
}
