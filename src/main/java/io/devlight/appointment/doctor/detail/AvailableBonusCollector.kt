/*
 * Wraps an Int collector as a LoyaltyBonusesRepoModel collector that forwards only each value's
 * availableBonus, suspending as long as downstream.emit does.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel
import kotlinx.coroutines.flow.FlowCollector

internal class AvailableBonusCollector(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<LoyaltyBonusesRepoModel> {
    override suspend fun emit(value: LoyaltyBonusesRepoModel) {
        downstream.emit(value.availableBonus)
    }
}
