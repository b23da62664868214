/*
 * Forwards loyalty card list writes, reads and observation to the card DAO unchanged, so replace
 * behaviour, ordering and empty results all come from the DAO's queries.
 */
package io.devlight.data.database.impl.source.loyalty

import io.devlight.data.database.impl.dao.loyalty.LoyaltyCardsDao
import io.devlight.data.database.model.loyalty.LoyaltyCardDbModel
import io.devlight.data.database.source.LoyaltyCardsDbSource
import kotlinx.coroutines.flow.Flow

class LoyaltyCardsDbSourceImpl(private val dao: LoyaltyCardsDao) : LoyaltyCardsDbSource {
    override suspend fun insertOrReplaceCardList(cards: List<LoyaltyCardDbModel>) {
        dao.insertOrReplaceCards(cards)
    }

    override suspend fun getCardList(): List<LoyaltyCardDbModel> = dao.getCardList()

    override fun observeCardList(): Flow<List<LoyaltyCardDbModel>> = dao.observe()
}
