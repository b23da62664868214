/*
 * Maps a flow of loyalty bonus models to their available-bonus counts by wrapping each downstream
 * collector in the bonus collector adapter when collection starts.
 */
package io.devlight.appointment.doctor.create

import io.devlight.data.repository.model.loyalty.LoyaltyBonusesRepoModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoctorAppointmentCreateViewModelBonusFlow(
    private val source: Flow<LoyaltyBonusesRepoModel>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(DoctorAppointmentCreateViewModelBonusCollector(collector))
    }
}
