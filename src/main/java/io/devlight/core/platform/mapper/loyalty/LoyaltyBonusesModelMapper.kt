/*
 * Moves the two bonus amounts, available and pending, between the repository and domain loyalty
 * models in either direction without changing them.
 */
package io.devlight.core.platform.mapper.loyalty

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel
import io.devlight.model.loyalty.LoyaltyBonusesModel

class LoyaltyBonusesModelMapper : BaseMapper<LoyaltyBonusesRepoModel, LoyaltyBonusesModel>() {

    /**
     * No arithmetic happens here: the pending amount is not folded into availableBonus, and each
     * value is copied as it stands.
     */
    override fun mapTo(model: LoyaltyBonusesModel): LoyaltyBonusesRepoModel {
        return LoyaltyBonusesRepoModel(
            availableBonus = model.availableBonus,
            pendingBonus = model.pendingBonus
        )
    }

    /**
     * Same two-field copy as mapTo, so mapping a value there and back keeps both amounts.
     */
    override fun mapFrom(model: LoyaltyBonusesRepoModel): LoyaltyBonusesModel {
        return LoyaltyBonusesModel(
            availableBonus = model.availableBonus,
            pendingBonus = model.pendingBonus
        )
    }

}
