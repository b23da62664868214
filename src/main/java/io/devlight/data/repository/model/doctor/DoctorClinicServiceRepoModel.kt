/*
 * Holds one service a doctor offers at a clinic, with an optional price, a bonus, time slots and a
 * next appointment date.
 */
package io.devlight.data.repository.model.doctor

import io.devlight.data.repository.model.TimeSlotRepoModel
import java.util.Date

data class DoctorClinicServiceRepoModel(
    val id: String = "",
    val name: String = "",
    val price: Long? = null,
    val bonus: Long = 0,
    val isPriceFrom: Boolean = false,
    val timeSlots: List<TimeSlotRepoModel> = emptyList(),
    val nextAppointmentUtcDate: Date? = null
)
