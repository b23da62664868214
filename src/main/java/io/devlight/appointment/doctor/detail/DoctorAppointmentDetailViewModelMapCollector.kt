/*
 * Adapts a downstream collector to take lists of loyalty card repository models: each list is
 * converted by the mapper and then emitted to the wrapped collector in the same coroutine.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.core.platform.mapper.loyalty.LoyaltyCardModelMapper
import io.devlight.data.repository.model.loyalty.LoyaltyCardRepoModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every received list through [mapper] and forwards the result downstream.
 */
class DoctorAppointmentDetailViewModelMapCollector<in T>(
    private val collector: FlowCollector<T>,
    private val mapper : LoyaltyCardModelMapper
) : FlowCollector<List<LoyaltyCardRepoModel>> {

    override suspend fun emit(value: List<LoyaltyCardRepoModel>) {
        // Mapping runs inside emit, so it happens once per upstream emission.
        val originValue = mapper.mapFrom(value)
        @Suppress("UNCHECKED_CAST")
        collector.emit(originValue as T)
    }
}
