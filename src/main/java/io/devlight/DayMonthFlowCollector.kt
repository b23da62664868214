/*
 * Adapts Language emissions into SimpleDateFormat emissions, building one fresh formatter per
 * language and passing it straight to the downstream collector.
 */
package io.devlight

import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.common.language.Language
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.FlowCollector

internal class DayMonthFlowCollector(
    private val downstream: FlowCollector<SimpleDateFormat>
) : FlowCollector<Language> {

    override suspend fun emit(value: Language) {
        // The zone is fixed to UTC, so the printed day does not follow the device's time zone.
        val dateFormat = SimpleDateFormat("dd MMM", value.locale).also { it.timeZone = UTC_TIMEZONE }
        downstream.emit(dateFormat)
    }

}
