/*
 * Declares suspend operations for laboratory appointments: paged listing, creation, confirmation
 * with SMS code and resend, and cancellation, keyed by laboratory id. Code confirmation returns a
 * refresh-token model and resend an SMS model, as in the doctor declarations.
 */
package io.devlight.data.network.source

import io.devlight.data.network.model.appointment.request.laboratory.LaboratoryAppointmentRequestNetModel
import io.devlight.data.network.model.appointment.response.laboratory.LaboratoryAppointmentNetModel
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel

interface LaboratoryAppointmentNetSource {
    /**
     * Returns a bare list, so no response wrapper or total count comes with a page.
     */
    suspend fun getAppointments(
        page: Int,
        perPage: Int,
        search: String?,
        laboratoryId: Long?,
    ): List<LaboratoryAppointmentNetModel>

    suspend fun createAppointment(
        laboratoryId: Long,
        appointment: LaboratoryAppointmentRequestNetModel,
    ): ResponseNetModel<LaboratoryAppointmentNetModel>

    suspend fun confirmAppointment(laboratoryId: Long, appointmentId: Long)

    suspend fun confirmAppointmentCreateSmsCode(
        laboratoryId: Long,
        appointmentId: Long,
        phone: String,
        code: String,
    ): ResponseNetModel<RefreshTokenNetModel>

    suspend fun confirmAppointmentCreateResendSmsCode(
        laboratoryId: Long,
        appointmentId: Long,
        phone: String,
    ): ResponseNetModel<SmsNetModel>

    /**
     * Accepts exactly one cancel reason id.
     */
    suspend fun cancelAppointment(laboratoryId: Long, appointmentId: Long, cancelReasonId: Long)
}
