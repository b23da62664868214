/*
 * Doctor search filter whose defaults are the device-locale language, online doctors,
 * schedule-first ordering, any specialty, and the first 20 results.
 */
package io.devlight.model.telemed

import io.devlight.core.common.language.Language

data class DoctorFilterModel(
    val language: Language = Language.obtainFromDefaultLocale(),
    val isChildDoctor: Boolean = false,
    val isOnline: Boolean = true,
    val scheduleFirst: Boolean = true,
    val specialties: List<Int> = emptyList(),
    val limit: Int = 20,
    val offset: Int = 0
)
