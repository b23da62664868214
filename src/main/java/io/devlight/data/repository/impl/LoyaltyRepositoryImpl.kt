/*
 * Keeps loyalty availability, bonuses and cards in sync between the network, the database sources
 * and repository models. Refresh methods fetch from the network, map to database models and
 * insert-or-replace them. Local getters and observers read the database, and the Remote getters
 * map network data straight to repository models without storing it. The availability property,
 * flow and delegate all come from the local source, so a write through any of them is seen by the
 * others.
 */
package io.devlight.data.repository.impl

import io.devlight.data.database.model.loyalty.LoyaltyBonusesDbModel
import io.devlight.data.database.source.LoyaltyBonusesDbSource
import io.devlight.data.database.source.LoyaltyCardsDbSource
import io.devlight.data.local.source.LoyaltyLocalSource
import io.devlight.data.network.source.LoyaltyNetSource
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.data.repository.impl.mapper.loyalty.LoyaltyBonusesRepoModelMapper
import io.devlight.data.repository.impl.mapper.loyalty.LoyaltyCardRepoModelMapper
import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel
import io.devlight.data.repository.model.loyalty.LoyaltyCardRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.FlowCollector

class LoyaltyRepositoryImpl(
    private val netSource: LoyaltyNetSource,
    private val bonusesDbSource: LoyaltyBonusesDbSource,
    private val localSource: LoyaltyLocalSource,
    private val cardsDbSource: LoyaltyCardsDbSource,
    internal val bonusesMapper: LoyaltyBonusesRepoModelMapper,
    private val cardMapper: LoyaltyCardRepoModelMapper
) : LoyaltyRepository {

    /**
     * Reads and writes go through the local source's delegate, so this shares storage with
     * refreshLoyaltyAvailability.
     */
    override var isLoyaltyAvailable by localSource.isLoyaltyAvailableDelegate

    override val isLoyaltyAvailableFlow = localSource.isLoyaltyAvailableFlow

    override val isLoyaltyAvailableDelegate = localSource.isLoyaltyAvailableDelegate

    override suspend fun refreshLoyaltyAvailability(): Boolean {
        // The network answer is stored locally before it is returned, so the property and flow
        // show the last refreshed value.
        return netSource.isLoyaltyAvailable().also { available ->
            localSource.isLoyaltyAvailable = available
        }
    }

    override suspend fun refreshBonuses() {
        // If the network call throws, nothing is inserted and the stored bonuses stay as they
        // were.
        bonusesMapper.mapNetToDb(netSource.getBonuses()).also { bonusesDbSource.insertOrReplaceBonuses(it) }
    }

    override suspend fun refreshCardList() {
        cardMapper.mapNetToDb(netSource.getCardList()).also { cardsDbSource.insertOrReplaceCardList(it) }
    }

    override suspend fun getBonuses(): LoyaltyBonusesRepoModel? {
        // Gives null when the database holds no bonuses, and maps only when a row exists.
        return bonusesDbSource.getBonuses()?.run { bonusesMapper.mapDbToRepo(this) }
    }

    override suspend fun getCardList(): List<LoyaltyCardRepoModel> {
        return cardsDbSource.getCardList().let { cardMapper.mapDbToRepo(it) }
    }

    override suspend fun getBonusesRemote(): LoyaltyBonusesRepoModel {
        // Skips the database entirely, so observers of stored bonuses see no change.
        return netSource.getBonuses().run { bonusesMapper.mapNetToRepo(this) }
    }

    override suspend fun getCardListRemote(): List<LoyaltyCardRepoModel> {
        return netSource.getCardList().let { cardMapper.mapNetToRepo(it) }
    }

    override suspend fun setCardList(cards: List<LoyaltyCardRepoModel>) {
        cardsDbSource.insertOrReplaceCardList(cardMapper.mapRepoToDb(cards))
    }

    override suspend fun setBonuses(bonuses: LoyaltyBonusesRepoModel) {
        bonusesDbSource.insertOrReplaceBonuses(bonusesMapper.mapRepoToDb(bonuses))
    }

    override suspend fun clearBonuses() {
        // Clearing writes a default-constructed model instead of deleting, so stored bonuses read
        // as that default afterwards.
        bonusesDbSource.insertOrReplaceBonuses(LoyaltyBonusesDbModel())
    }

    override fun observeBonuses(): Flow<LoyaltyBonusesRepoModel> {
        val flow = bonusesDbSource.observeBonuses()
        return object : Flow<LoyaltyBonusesRepoModel> {
            override suspend fun collect(collector: FlowCollector<LoyaltyBonusesRepoModel>) {
                flow.collect {
                    // A null database emission becomes the default model, so this flow never emits
                    // null and a cleared state looks the same as an empty one.
                    val value = it ?: LoyaltyBonusesDbModel()
                    collector.emit(bonusesMapper.mapDbToRepo(value))
                }
            }
        }
    }

    override fun observeCardList(): Flow<List<LoyaltyCardRepoModel>> {
        return cardsDbSource.observeCardList().let { flow ->
            val mapper = cardMapper
            return@let object : Flow<List<LoyaltyCardRepoModel>> {
                override suspend fun collect(collector: FlowCollector<List<LoyaltyCardRepoModel>>) {
                    flow.collect {
                        // Each database emission is mapped as a whole list, with no null fallback
                        // unlike observeBonuses.
                        collector.emit(mapper.mapDbToRepo(it))
                    }
                }
            }
        }
    }
}
