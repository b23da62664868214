/*
 * Declares the authenticated Retrofit endpoints for laboratory appointments: a paged listing,
 * creation from a typed request model, SMS code confirmation or resend, marking an appointment
 * completed, and cancelling with a reason. Every step after creation addresses the appointment by
 * both laboratory id and appointment id in the path. Only SMS code confirmation decodes a
 * RefreshTokenNetModel; resend decodes SmsNetModel.
 */
package io.devlight.data.network.impl.service

import com.google.gson.JsonObject

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.appointment.request.laboratory.LaboratoryAppointmentRequestNetModel
import io.devlight.data.network.model.appointment.response.laboratory.LaboratoryAppointmentNetModel
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Keeps the JsonObjectBuilder.() -> Unit body types free of wildcards, so Retrofit can match them
 * to a registered converter.
 */
@JvmSuppressWildcards
internal interface LaboratoryAppointmentApiService {

    /**
     * search and lab_brand_id are omitted when null. The response is decoded straight into a list
     * rather than into a wrapper.
     */
    @GET("patient/lab/appoints")
    @Headers("Authorization: token for replace")
    suspend fun getAppointments(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("search") search: String?,
        @Query("lab_brand_id") laboratoryId: Long?
    ): List<LaboratoryAppointmentNetModel>

    /**
     * The result payload is left as a raw Gson JsonObject, so callers must read its fields
     * themselves.
     */
    @POST("patient/lab/{id}/appoint")
    @Headers("Authorization: token for replace")
    suspend fun createAppointment(
        @Path("id") laboratoryId: Long,
        @Body appointment: LaboratoryAppointmentRequestNetModel
    ): ResponseNetModel<JsonObject>

    @POST("patient/lab/{laboratory_id}/appoint/{id}/confirm_sms")
    @Headers("Authorization: token for replace")
    suspend fun confirmAppointmentCreateSmsCode(
        @Path("laboratory_id") laboratoryId: Long,
        @Path("id") appointmentId: Long,
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<RefreshTokenNetModel>

    @POST("patient/lab/{laboratory_id}/appoint/{id}/resend_sms")
    @Headers("Authorization: token for replace")
    suspend fun confirmAppointmentCreateResendSmsCode(
        @Path("laboratory_id") laboratoryId: Long,
        @Path("id") appointmentId: Long,
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    @POST("patient/lab/{laboratory_id}/appoint/{id}/completed")
    @Headers("Authorization: token for replace")
    suspend fun confirmAppointment(
        @Path("laboratory_id") laboratoryId: Long,
        @Path("id") appointmentId: Long
    )

    /**
     * The reason goes as the reason_id query parameter rather than in a body. The Unit return
     * discards the response.
     */
    @DELETE("patient/lab/{laboratory_id}/appoint/{id}")
    @Headers("Authorization: token for replace")
    suspend fun cancelAppointment(
        @Path("laboratory_id") laboratoryId: Long,
        @Path("id") appointmentId: Long,
        @Query("reason_id") reasonId: Long
    )
}
