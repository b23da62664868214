package io.devlight.maintab

import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the available bonus from the loyalty bonuses in [upstream].
 */
public class MainTabViewModelAvailableBonusFlow(private val upstream: Flow<LoyaltyBonusesRepoModel?>) : Flow<Int> {
	
	/**
	 * Each collect call re-collects upstream from the start, emitting one bonus value per upstream
	 * item.
	 */
	override suspend fun collect(collector: FlowCollector<Int>) {
		upstream.collect(MainTabViewModelAvailableBonusCollector(collector))
	}
}
