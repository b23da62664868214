/*
 * Turns a Language flow into a flow of "dd MMM yyyy" formatters; the upstream is collected only
 * when this flow is collected, through a DayMonthYearFlowCollector.
 */
package io.devlight

import io.devlight.core.common.language.Language
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DayMonthYearFlow(private val upstream: Flow<Language>) : Flow<SimpleDateFormat> {

    override suspend fun collect(collector: FlowCollector<SimpleDateFormat>) {
        upstream.collect(DayMonthYearFlowCollector(collector))
    }

}
