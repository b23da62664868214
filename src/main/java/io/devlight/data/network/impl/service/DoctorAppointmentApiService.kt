/*
 * Declares the Retrofit endpoints for a patient's doctor appointments. They list and read
 * appointments, create, postpone, cancel and complete them, check a promo code, and confirm a new
 * appointment by SMS code. Every method declares the same literal Authorization header. The
 * postpone, cancel, completion and SMS calls all address an appointment by both doctor id and
 * appointment id in the path.
 */
package io.devlight.data.network.impl.service

import com.google.gson.JsonObject
import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.appointment.request.doctor.DoctorAppointmentRequestNetModel
import io.devlight.data.network.model.appointment.response.doctor.DoctorAppointmentNetModel
import io.devlight.data.network.model.appointment.response.doctor.DoctorAppointmentResponseNetModel
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.model.token.RefreshTokenNetModel
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The two SMS calls take a Kotlin function type as their body. Suppressing wildcards keeps that
 * parameter's generic type exact in the JVM signature that Retrofit's converter lookup reads.
 */
@JvmSuppressWildcards
interface DoctorAppointmentApiService {

    /**
     * Every filter defaults to null and is then left out of the query. page and perPage have no
     * default, so they must be named when earlier defaults are skipped.
     */
    @GET("patient/appoints")
    @Headers("Authorization: token for replace")
    suspend fun getAppointments(
        @Query("search") query: String? = null,
        @Query("specialty_id") specialtyId: Long? = null,
        @Query("clinic_id") clinicId: Long? = null,
        @Query("doctor_id") doctorId: Long? = null,
        @Query("status_id") statusId: Int? = null,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): DoctorAppointmentResponseNetModel

    @GET("patient/appoints/{id}")
    @Headers("Authorization: token for replace")
    suspend fun getAppointment(
        @Path("id") id: Long,
    ): DoctorAppointmentNetModel

    /**
     * The reply is kept as a raw JsonObject, so callers read its fields by name.
     */
    @GET("patient/appoint_dates")
    @Headers("Authorization: token for replace")
    suspend fun getAppointmentDates(): JsonObject

    @POST("patient/doctor/{id}/appoint")
    @Headers("Authorization: token for replace")
    suspend fun createAppointment(
        @Path("id") doctorId: Long,
        @Body appointment: DoctorAppointmentRequestNetModel
    ): ResponseNetModel<JsonObject>

    /**
     * Sends the promo code as a query parameter on a GET. The reply is untyped JSON inside
     * ResponseNetModel.
     */
    @GET("patient/doctor/{id}/check")
    @Headers("Authorization: token for replace")
    suspend fun checkPromoCode(
        /** Doctor id */
        @Path("id") doctorId: Long,
        @Query("promocode") promoCode: String
    ): ResponseNetModel<JsonObject>

    @PATCH("patient/doctor/{doctor_id}/appoint/{id}")
    @Headers("Authorization: token for replace")
    suspend fun postponeAppointment(
        @Path("doctor_id") doctorId: Long,
        @Path("id") appointmentId: Long,
        @Body appointment: DoctorAppointmentRequestNetModel
    ): ResponseNetModel<JsonObject>

    /**
     * reasonIds goes into the URL unescaped, so it must already be encoded, and a null value omits
     * reason_ids[] entirely. The call returns nothing, and a non-2xx reply surfaces as an
     * HttpException thrown from the suspend call.
     */
    @DELETE("patient/doctor/{doctor_id}/appoint/{id}")
    @Headers("Authorization: token for replace")
    suspend fun cancelAppointment(
        @Path("doctor_id") doctorId: Long,
        @Path("id") appointmentId: Long,
        @Query("reason_ids[]", encoded = true) reasonIds: String?
    )

    @POST("patient/doctor/{doctor_id}/appoint/{id}/completed")
    @Headers("Authorization: token for replace")
    suspend fun confirmAppointment(
        @Path("doctor_id") doctorId: Long,
        @Path("id") appointmentId: Long
    )

    /**
     * The body is a builder lambda rather than a model, so the JSON fields sent are whatever the
     * caller writes inside it. The resend call below takes the same kind of body.
     */
    @POST("patient/doctor/{doctor_id}/appoint/{id}/confirm_sms")
    @Headers("Authorization: token for replace")
    suspend fun confirmAppointmentCreateSmsCode(
        @Path("doctor_id") doctorId: Long,
        @Path("id") appointmentId: Long,
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<RefreshTokenNetModel>

    @POST("patient/doctor/{doctor_id}/appoint/{id}/resend_sms")
    @Headers("Authorization: token for replace")
    suspend fun confirmAppointmentCreateResendSmsCode(
        @Path("doctor_id") doctorId: Long,
        @Path("id") appointmentId: Long,
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

}
