/*
 * Adapts a collector of Int so it can accept loyalty bonus models, forwarding only each model's
 * availableBonus count downstream.
 */
package io.devlight.appointment.doctor.create

import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel
import kotlinx.coroutines.flow.FlowCollector

class DoctorAppointmentCreateViewModelBonusCollector(private val collector: FlowCollector<Int>) :
    FlowCollector<LoyaltyBonusesRepoModel> {
    override suspend fun emit(value: LoyaltyBonusesRepoModel) {
        collector.emit(value.availableBonus)
    }
}
