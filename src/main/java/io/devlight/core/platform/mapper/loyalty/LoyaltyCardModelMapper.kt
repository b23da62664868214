/*
 * Converts loyalty card data between the repository form, where type is a raw key, and the domain
 * form, where it is a LoyaltyCardType. mapTo writes the enum's key and mapFrom looks that key up
 * with LoyaltyCardType.get, while all other fields are copied directly.
 */
package io.devlight.core.platform.mapper.loyalty

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.loyalty.LoyaltyCardRepoModel
import io.devlight.model.loyalty.LoyaltyCardModel
import io.devlight.model.loyalty.LoyaltyCardType

class LoyaltyCardModelMapper : BaseMapper<LoyaltyCardRepoModel, LoyaltyCardModel>() {

    /**
     * The repository model stores only the type's key, so the domain type is reduced to that value
     * here.
     */
    override fun mapTo(model: LoyaltyCardModel): LoyaltyCardRepoModel {
        return LoyaltyCardRepoModel(
            type = model.type.key,
            title = model.title,
            description = model.description,
            targetUrl = model.targetUrl,
            imageUrl = model.imageUrl,
            bonusToUnlock = model.bonusToUnlock,
            isAvailable = model.isAvailable
        )
    }

    /**
     * What get returns for a key it does not recognise is decided in LoyaltyCardType, not here. A
     * round trip keeps the type only when get maps a key back to the value that produced it.
     */
    override fun mapFrom(model: LoyaltyCardRepoModel): LoyaltyCardModel {
        return LoyaltyCardModel(
            type = LoyaltyCardType.get(model.type),
            title = model.title,
            description = model.description,
            targetUrl = model.targetUrl,
            imageUrl = model.imageUrl,
            bonusToUnlock = model.bonusToUnlock,
            isAvailable = model.isAvailable
        )
    }

}
