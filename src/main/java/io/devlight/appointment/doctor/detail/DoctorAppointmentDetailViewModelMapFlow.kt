/*
 * Wraps a flow of repository loyalty card lists as a flow of mapped model lists. Each collect call
 * starts its own collection of the upstream flow through a new
 * DoctorAppointmentDetailViewModelMapCollector.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.core.platform.mapper.loyalty.LoyaltyCardModelMapper
import io.devlight.data.repository.model.loyalty.LoyaltyCardRepoModel
import io.devlight.model.loyalty.LoyaltyCardModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Upstream [flow] with each emitted list mapped by [mapper].
 */
class DoctorAppointmentDetailViewModelMapFlow(
    private val flow : Flow<List<LoyaltyCardRepoModel>>,
    private val mapper: LoyaltyCardModelMapper
) : Flow<List<LoyaltyCardModel>> {

    override suspend fun collect(collector: FlowCollector<List<LoyaltyCardModel>>) {
        // A new wrapper is built for each collect call, so separate collectors share no state; T
        // is inferred as List<LoyaltyCardModel>.
        flow.collect(DoctorAppointmentDetailViewModelMapCollector(collector, mapper))
    }
}
