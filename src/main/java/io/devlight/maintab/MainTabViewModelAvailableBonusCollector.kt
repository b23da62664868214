package io.devlight.maintab

import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the available bonus of each received loyalty bonuses model.
 */
public class MainTabViewModelAvailableBonusCollector<T>(private val downstream: FlowCollector<Int>) : FlowCollector<T> {
	
	override suspend fun emit(value: T) {
		// The cast requires every value to be a non-null LoyaltyBonusesRepoModel, otherwise emit
		// throws.
		downstream.emit((value as LoyaltyBonusesRepoModel).availableBonus)
	}
}
