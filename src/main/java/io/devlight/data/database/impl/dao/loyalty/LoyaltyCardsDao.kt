/*
 * Replaces the whole set of loyalty cards in one transaction and reads it once or as a Flow.
 */
package io.devlight.data.database.impl.dao.loyalty

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.devlight.data.database.impl.dao.base.BaseDao
import io.devlight.data.database.model.loyalty.LoyaltyCardDbModel
import kotlinx.coroutines.flow.Flow

@Dao
interface LoyaltyCardsDao : BaseDao<LoyaltyCardDbModel> {

    @Query("DELETE FROM loyalty_cards")
    suspend fun deleteCards()

    @Query("SELECT * FROM loyalty_cards")
    suspend fun getCardList(): List<LoyaltyCardDbModel>

    @Query("SELECT * FROM loyalty_cards")
    fun observe(): Flow<List<LoyaltyCardDbModel>>

    /**
     * An empty list clears every card and skips the insert call; any other list fully replaces the
     * stored cards.
     */
    @Transaction
    suspend fun insertOrReplaceCards(cards: List<LoyaltyCardDbModel>) {
        deleteCards()
        if (cards.isNotEmpty()) {
            insert(cards)
        }
    }
}
