/*
 * Holds contact fields for a doctor appointment, each nullable and defaulting to null.
 */
package io.devlight.data.local.model.appoitment.doctor

class DoctorAppointmentUserDataLocalModel (
    val phone: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val patronymic: String? = null,
    val email: String? = null
)
