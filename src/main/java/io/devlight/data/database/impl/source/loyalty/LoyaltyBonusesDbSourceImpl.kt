/*
 * Adapts the loyalty bonuses DAO to the bonuses source interface. Writes and observation pass
 * straight through, while a one-shot read never returns null.
 */
package io.devlight.data.database.impl.source.loyalty

import io.devlight.data.database.impl.dao.loyalty.LoyaltyBonusesDao
import io.devlight.data.database.model.loyalty.LoyaltyBonusesDbModel
import io.devlight.data.database.source.LoyaltyBonusesDbSource
import kotlinx.coroutines.flow.Flow

class LoyaltyBonusesDbSourceImpl(private val dao: LoyaltyBonusesDao) : LoyaltyBonusesDbSource {
    override suspend fun insertOrReplaceBonuses(bonuses: LoyaltyBonusesDbModel) {
        dao.insertOrReplaceBonuses(bonuses)
    }

    /**
     * When no bonuses row is stored, the DAO yields null and callers receive a default-constructed
     * model instead.
     */
    override suspend fun getBonuses(): LoyaltyBonusesDbModel = dao.getBonuses() ?: LoyaltyBonusesDbModel()

    /**
     * Unlike getBonuses, this flow can emit null while no row exists.
     */
    override fun observeBonuses(): Flow<LoyaltyBonusesDbModel?> = dao.observe()
}
