/*
 * Time slot hours held as strings; cabinet and room are nullable but default to empty.
 */
package io.devlight.data.repository.model

data class TimeSlotRepoModel(
    val id: Long = -1L,
    val startHour: String = "",
    val endHour: String = "",
    val cabinet: String? = "",
    val room: String? = "",
)
