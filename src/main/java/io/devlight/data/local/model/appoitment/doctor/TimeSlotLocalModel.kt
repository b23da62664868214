/*
 * Describes one appointment time slot; built with no arguments, its id is -1.
 */
package io.devlight.data.local.model.appoitment.doctor

class TimeSlotLocalModel(
    val id: Long = -1L,
    val startHour: String = "",
    val endHour: String = "",
    val cabinet: String? = "",
    val room: String? = "",
)
