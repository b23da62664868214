/*
 * Declares suspend operations for doctor appointments: available dates, paged listing, fetching
 * one, and creating, postponing, confirming and cancelling by doctor and appointment id. Create
 * and postpone send the same request model, and both return the appointment model inside a
 * response wrapper. SMS code confirmation and resend mirror the auth and laboratory declarations.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.appointment.request.doctor.DoctorAppointmentRequestNetModel
import io.devlight.data.network.model.appointment.response.doctor.DoctorAppointmentNetModel
import io.devlight.data.network.model.appointment.response.doctor.DoctorAppointmentResponseNetModel
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel

interface DoctorAppointmentNetSource {
    suspend fun getAppointmentsDates(): List<Long>

    /**
     * Only page and perPage are required; every filter defaults to null, so callers name just the
     * filters they use.
     */
    suspend fun getAppointments(
        query: String? = null,
        specialtyId: Long? = null,
        clinicId: Long? = null,
        doctorId: Long? = null,
        statusId: Int? = null,
        page: Int,
        perPage: Int,
    ): DoctorAppointmentResponseNetModel

    suspend fun getAppointment(id: Long): DoctorAppointmentNetModel

    suspend fun createAppointment(
        doctorId: Long,
        appointment: DoctorAppointmentRequestNetModel,
    ): ResponseNetModel<DoctorAppointmentNetModel>

    suspend fun postponeAppointment(
        doctorId: Long,
        appointmentId: Long,
        appointment: DoctorAppointmentRequestNetModel,
    ): ResponseNetModel<DoctorAppointmentNetModel>

    suspend fun confirmAppointment(doctorId: Long, appointmentId: Long)

    /**
     * Returns a refresh-token model, like the auth code confirmations.
     */
    suspend fun confirmAppointmentCreateSmsCode(
        doctorId: Long,
        appointmentId: Long,
        phone: String,
        code: String,
    ): ResponseNetModel<RefreshTokenNetModel>

    suspend fun confirmAppointmentCreateResendSmsCode(
        doctorId: Long,
        appointmentId: Long,
        phone: String,
    ): ResponseNetModel<SmsNetModel>

    /**
     * Takes a list of reason ids, whereas laboratory cancellation takes exactly one.
     */
    suspend fun cancelAppointment(doctorId: Long, appointmentId: Long, cancelReasonIds: List<Long>)

    /**
     * The check result comes back as a String payload inside a response wrapper.
     */
    suspend fun checkPromoCode(doctorId: Long, promoCode: String): ResponseNetModel<String>
}
