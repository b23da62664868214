/*
 * Turns a Language flow into a flow of "dd MMM" formatters by wrapping each downstream collector
 * in a DayMonthFlowCollector, so the upstream is only collected when this flow is.
 */
package io.devlight

import io.devlight.core.common.language.Language
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DayMonthFlow(private val upstream: Flow<Language>) : Flow<SimpleDateFormat> {

    override suspend fun collect(collector: FlowCollector<SimpleDateFormat>) {
        upstream.collect(DayMonthFlowCollector(collector))
    }

}
