/*
 * Wraps a flow of repository cancel reason lists so that its collectors receive lists of UI cancel
 * reasons instead.
 */
package io.devlight.appointment.chat.cancel

import io.devlight.appointment.chat.cancel.enums.CancelReasons
import io.devlight.data.repository.model.telemed.CancelReasonsRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CancelReasonsMappingFlow(private val wrappedFlow: Flow<List<CancelReasonsRepo>>) :
    Flow<List<CancelReasons>> {

    override suspend fun collect(collector: FlowCollector<List<CancelReasons>>) {
        // Each list is converted as it is emitted, and only while a collector is collecting.
        wrappedFlow.collect(CancelReasonsMappingCollector(collector))
    }

}
