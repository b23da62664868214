/*
 * Adapts a collector of UI cancel reasons so it can receive lists of repository cancel reasons.
 * Each incoming list is translated element by element and passed on to the wrapped collector.
 */
package io.devlight.appointment.chat.cancel

import io.devlight.appointment.chat.cancel.enums.CancelReasons
import io.devlight.data.repository.model.telemed.CancelReasonsRepo
import kotlinx.coroutines.flow.FlowCollector

class CancelReasonsMappingCollector(private val wrappedCollector: FlowCollector<List<CancelReasons>>) :
    FlowCollector<List<CancelReasonsRepo>> {

    override suspend fun emit(value: List<CancelReasonsRepo>) {
        wrappedCollector.emit(
            value.map {
                // Six repository values map to the UI value of the same name, and any other value
                // becomes DEFAULT, so the list keeps its size and order.
                when (it) {
                    CancelReasonsRepo.PLANS_CHANGED -> CancelReasons.PLANS_CHANGED
                    CancelReasonsRepo.NEEDS_ANOTHER_DOCTOR -> CancelReasons.NEEDS_ANOTHER_DOCTOR
                    CancelReasonsRepo.NEEDS_ANOTHER_TIME -> CancelReasons.NEEDS_ANOTHER_TIME
                    CancelReasonsRepo.INVALID_INFORMATION -> CancelReasons.INVALID_INFORMATION
                    CancelReasonsRepo.NEEDS_ANOTHER_PRICE -> CancelReasons.NEEDS_ANOTHER_PRICE
                    CancelReasonsRepo.NOT_RELEVANT -> CancelReasons.NOT_RELEVANT
                    else -> CancelReasons.DEFAULT
                }
            }
        )
    }


}
