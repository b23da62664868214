/*
 * Keeps a single loyalty bonuses row: replaces it in one transaction, reads it once or observes it
 * as a Flow.
 */
package io.devlight.data.database.impl.dao.loyalty

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.devlight.data.database.impl.dao.base.BaseDao
import io.devlight.data.database.model.loyalty.LoyaltyBonusesDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface LoyaltyBonusesDao : BaseDao<LoyaltyBonusesDbModel> {

    @Query("DELETE FROM loyalty_bonuses")
    suspend fun deleteBonuses()

    /**
     * A nullable single-row result returns the first matching row, or null if the table is empty.
     */
    @Query("SELECT * FROM loyalty_bonuses")
    suspend fun getBonuses(): LoyaltyBonusesDbModel?

    @Query("SELECT * FROM loyalty_bonuses LIMIT 1")
    fun observe(): Flow<LoyaltyBonusesDbModel?>

    /**
     * Passing null clears the stored bonuses; otherwise the old row is deleted before the new one
     * is inserted, all in one transaction.
     */
    @Transaction
    suspend fun insertOrReplaceBonuses(bonuses: LoyaltyBonusesDbModel?) {
        deleteBonuses()
        bonuses?.let { insert(it) }
    }
}
