/*
 * Carries the data for creating a doctor appointment; only date and doctorId must be passed, and
 * the rest default to null or false.
 */
package io.devlight.data.local.model.appoitment.doctor

class DoctorAppointmentCreateDataLocalModel (
    val date: Long,
    val doctorId: Long,
    val clinicId: Long? = null,
    val serviceId: String? = null,
    val timeSlot: TimeSlotLocalModel? = null,
    val promoCode: String? = null,
    val isPromoCodeApplied: Boolean = false,
    val comment: String? = null,
    val userData: DoctorAppointmentUserDataLocalModel? = null,
)
