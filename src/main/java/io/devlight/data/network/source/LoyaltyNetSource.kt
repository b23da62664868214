/*
 * Declares suspend calls reading loyalty bonuses and cards, plus a Boolean check of whether
 * loyalty is available.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.loyalty.LoyaltyBonusesNetModel
import io.devlight.data.network.model.loyalty.LoyaltyCardNetModel

interface LoyaltyNetSource {
    suspend fun getBonuses(): LoyaltyBonusesNetModel

    suspend fun getCardList(): List<LoyaltyCardNetModel>

    suspend fun isLoyaltyAvailable(): Boolean
}
