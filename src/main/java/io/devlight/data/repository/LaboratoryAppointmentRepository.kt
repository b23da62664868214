/*
 * Declares suspend operations for listing, creating, SMS-confirming, cancelling and confirming
 * laboratory appointments. The SMS-code methods identify the appointment by laboratory id,
 * appointment id and phone.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.appointment.request.laboratory.LaboratoryAppointmentRequestRepoModel
import io.devlight.data.repository.model.appointment.response.laboratory.LaboratoryAppointmentRepoModel

interface LaboratoryAppointmentRepository {
    suspend fun getAppointments(page: Int, perPage: Int, search: String? = null, laboratoryId: Long? = null): List<LaboratoryAppointmentRepoModel>

    /**
     * The Triple holds a Boolean flag, an optional created appointment and an optional message.
     */
    suspend fun createAppointment(laboratoryId: Long, appointment: LaboratoryAppointmentRequestRepoModel): Triple<Boolean, LaboratoryAppointmentRepoModel?, String?>

    suspend fun confirmAppointmentCreateSmsCode(laboratoryId: Long, appointmentId: Long, phone: String, code: String): Pair<Int, String?>

    /**
     * Unlike confirmAppointmentCreateSmsCode, the Int in this Pair may be null.
     */
    suspend fun confirmAppointmentCreateResendSmsCode(laboratoryId: Long, appointmentId: Long, phone: String): Pair<Int?, String?>

    suspend fun cancelAppointment(laboratoryId: Long, appointmentId: Long, cancelReasonId: Long)

    suspend fun confirmAppointment(laboratoryId: Long, appointmentId: Long)
}
