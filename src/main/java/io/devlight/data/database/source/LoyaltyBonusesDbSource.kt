/*
 * Holds one nullable bonuses record that can be observed as a Flow, written, or read once.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.loyalty.LoyaltyBonusesDbModel
import kotlinx.coroutines.flow.Flow

interface LoyaltyBonusesDbSource {

    fun observeBonuses(): Flow<LoyaltyBonusesDbModel?>

    suspend fun insertOrReplaceBonuses(bonuses: LoyaltyBonusesDbModel)

    /**
     * Nullable, so callers must handle the case of no stored bonuses.
     */
    suspend fun getBonuses(): LoyaltyBonusesDbModel?
}
