/*
 * Gathers the inputs for booking a doctor appointment: clinic id and date are required, while the
 * time slot, contact details, promo code and comment default to null, the service defaults to an
 * empty AppointmentServiceModel, and both flags default to false.
 */
package io.devlight.model.appointment.request.doctor

import io.devlight.model.TimeSlotModel
import io.devlight.model.appointment.response.AppointmentServiceModel
import java.util.Date

data class DoctorAppointmentRequestModel(
    val clinicId: Long,
    val timeSlot: TimeSlotModel? = null,
    val date: Date,
    val promoCode: String? = null,
    val comment: String? = null,
    val service: AppointmentServiceModel = AppointmentServiceModel(),
    val phone: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val patronymic: String? = null,
    val email: String? = null,
    val isOtherPerson: Boolean = false,
    val isPayForServiceWithBonus: Boolean = false
)
