/*
 * Stores the loyalty card list as a whole: it is written in one call and read once or observed as
 * a Flow.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.loyalty.LoyaltyCardDbModel
import kotlinx.coroutines.flow.Flow

interface LoyaltyCardsDbSource {

    fun observeCardList(): Flow<List<LoyaltyCardDbModel>>

    suspend fun insertOrReplaceCardList(cards: List<LoyaltyCardDbModel>)

    suspend fun getCardList(): List<LoyaltyCardDbModel>
}
