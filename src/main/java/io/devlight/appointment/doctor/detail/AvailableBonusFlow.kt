/*
 * A Flow<Int> of available bonus counts. Each collect call runs source again and routes every
 * element through AvailableBonusCollector, so it acts like source mapped to availableBonus.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class AvailableBonusFlow(
    private val source: Flow<LoyaltyBonusesRepoModel>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(AvailableBonusCollector(collector))
    }
}
