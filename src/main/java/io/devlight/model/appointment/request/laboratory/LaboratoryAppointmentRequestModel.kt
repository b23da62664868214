/*
 * Holds optional contact fields for a laboratory appointment request, with isOtherPerson
 * defaulting to false and cityId to 1.
 */
package io.devlight.model.appointment.request.laboratory

data class LaboratoryAppointmentRequestModel(
    val phone: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val patronymic: String? = null,
    val email: String? = null,
    val isOtherPerson: Boolean = false,
    val cityId: Long = 1L
)
