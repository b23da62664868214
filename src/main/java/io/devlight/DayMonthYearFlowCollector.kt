/*
 * Builds a fresh formatter for day, short month and year from each incoming Language and forwards
 * it to the downstream collector.
 */
package io.devlight

import io.devlight.core.common.extension.UTC_TIMEZONE
import io.devlight.core.common.language.Language
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.FlowCollector

internal class DayMonthYearFlowCollector(
    private val downstream: FlowCollector<SimpleDateFormat>
) : FlowCollector<Language> {

    override suspend fun emit(value: Language) {
        // UTC zone, so the formatted date does not shift with the device's time zone.
        val dateFormat = SimpleDateFormat("dd MMM yyyy", value.locale).also { it.timeZone = UTC_TIMEZONE }
        downstream.emit(dateFormat)
    }

}
