/*
 * Card list and bonuses each come with a local read, a remote fetch, a setter, a refresh and a
 * Flow. Availability is a mutable property with a Flow, a delegate and a suspend refresh that
 * returns a Boolean.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel
import io.devlight.data.repository.model.loyalty.LoyaltyCardRepoModel
import kotlin.properties.ObservableProperty
import kotlinx.coroutines.flow.Flow

interface LoyaltyRepository {
    var isLoyaltyAvailable: Boolean
    val isLoyaltyAvailableFlow: Flow<Boolean>
    val isLoyaltyAvailableDelegate: ObservableProperty<Boolean>
    suspend fun refreshLoyaltyAvailability(): Boolean

    fun observeCardList(): Flow<List<LoyaltyCardRepoModel>>
    /**
     * The local read may be null, while getCardListRemote returns a non-null list.
     */
    suspend fun getCardList(): List<LoyaltyCardRepoModel>?
    suspend fun getCardListRemote(): List<LoyaltyCardRepoModel>
    suspend fun setCardList(cards: List<LoyaltyCardRepoModel>)
    suspend fun refreshCardList()

    fun observeBonuses(): Flow<LoyaltyBonusesRepoModel?>
    /**
     * getBonuses may return null, as may observeBonuses.
     */
    suspend fun getBonuses(): LoyaltyBonusesRepoModel?
    suspend fun getBonusesRemote(): LoyaltyBonusesRepoModel
    suspend fun setBonuses(bonuses: LoyaltyBonusesRepoModel)
    suspend fun refreshBonuses()

    /**
     * Bonuses have a clear method; the card list has none.
     */
    suspend fun clearBonuses()
}
