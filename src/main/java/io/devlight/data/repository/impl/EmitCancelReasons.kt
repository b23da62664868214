/*
 * Supplies the fixed list of appointment cancel reasons to a flow: calling this inside a flow
 * builder emits them all as one value.
 */
package io.devlight.data.repository.impl

import io.devlight.data.repository.model.telemed.CancelReasonsRepo
import kotlinx.coroutines.flow.FlowCollector

/**
 * The order of this list is the order collectors receive.
 */
internal suspend fun FlowCollector<List<CancelReasonsRepo>>.emitCancelReasons() =
        emit(listOf(
                CancelReasonsRepo.PLANS_CHANGED,
                CancelReasonsRepo.NEEDS_ANOTHER_DOCTOR,
                CancelReasonsRepo.NEEDS_ANOTHER_TIME,
                CancelReasonsRepo.INVALID_INFORMATION,
                CancelReasonsRepo.NEEDS_ANOTHER_PRICE,
                CancelReasonsRepo.NOT_RELEVANT
        ))
