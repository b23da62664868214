/*
 * Converts loyalty transactions between repository and domain form. Status is held as a key in the
 * repository model and as a LoyaltyTransactionStatus in the domain model. mapFrom also passes date
 * and expireDate through fromUtcToLocal, while mapTo writes them back as they are.
 */
package io.devlight.core.platform.mapper.loyalty

import io.devlight.core.common.BaseMapper
import io.devlight.core.common.extension.fromUtcToLocal
import io.devlight.data.repository.model.loyalty.transaction.LoyaltyTransactionRepoModel
import io.devlight.model.loyalty.transaction.LoyaltyTransactionModel
import io.devlight.model.loyalty.transaction.LoyaltyTransactionStatus

class LoyaltyTransactionModelMapper : BaseMapper<LoyaltyTransactionRepoModel, LoyaltyTransactionModel>() {

    /**
     * Status is reduced to its key, and date and expireDate are copied from the domain model with
     * no conversion to UTC.
     */
    override fun mapTo(model: LoyaltyTransactionModel): LoyaltyTransactionRepoModel {
        return LoyaltyTransactionRepoModel(
            id = model.id,
            title = model.title,
            description = model.description,
            bonus = model.bonus,
            status = model.status.key,
            date = model.date,
            expireDate = model.expireDate,
            isExpiring = model.isExpiring
        )
    }

    /**
     * Both date and expireDate go through fromUtcToLocal, so repository times are treated as UTC
     * and domain times are local. Status is looked up from its key with
     * LoyaltyTransactionStatus.get.
     */
    override fun mapFrom(model: LoyaltyTransactionRepoModel): LoyaltyTransactionModel {
        return LoyaltyTransactionModel(
            id = model.id,
            title = model.title,
            description = model.description,
            bonus = model.bonus,
            status = LoyaltyTransactionStatus.get(model.status),
            date = model.date.fromUtcToLocal(),
            expireDate = model.expireDate.fromUtcToLocal(),
            isExpiring = model.isExpiring
        )
    }
}
