/*
 * Declares the Retrofit suspend endpoints for doctor feedback: a filtered, paged listing, single
 * reads, creation as JSON or as multipart with a photo, SMS code confirmation and resend, editing,
 * and replacing or deleting a cheque image tied to a feedback id. Every call here carries the same
 * static Authorization header. Create, confirm, resend and edit all decode a ResponseNetModel
 * wrapping SmsNetModel. Their JSON bodies are lambdas with a JsonObjectBuilder receiver, which
 * Retrofit hands to whatever converter is registered for that function type.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.doctor.feedback.response.DoctorFeedbackNetModel
import io.devlight.data.network.model.doctor.feedback.response.DoctorFeedbackResponseNetModel
import io.devlight.data.network.model.doctor.feedback.response.DoctorMyFeedbackNetModel
import io.devlight.data.network.model.sms.SmsNetModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Without this, Kotlin exposes the lambda body types with wildcards, as Function1<? super
 * JsonObjectBuilder, Unit>. Retrofit looks up converters by exact Type, so that form would not
 * match a converter registered for JsonObjectBuilder.() -> Unit.
 */
@JvmSuppressWildcards
internal interface DoctorFeedbackApiService {

    /**
     * When scores or recommendation is null, it is left out of the URL. Because scores[] is marked
     * encoded, Retrofit escapes neither the key nor the value, so the brackets and any '&' or '='
     * inside the string reach the query exactly as written.
     */
    @GET("patient/doctor/{id}/feedbacks")
    @Headers("Authorization: token for replace")
    suspend fun getDoctorFeedbacks(
        @Path("id") id: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("with_text") withText: Boolean,
        @Query("scores[]", encoded = true) scores: String? = null,
        @Query("recommendation") recommendation: Boolean? = null,
    ): DoctorFeedbackResponseNetModel

    @GET("patient/feedbacks/{id}")
    @Headers("Authorization: token for replace")
    suspend fun getFeedback(
        @Path("id") id: Long
    ): DoctorMyFeedbackNetModel

    @PUT("patient/feedback")
    @Headers("Authorization: token for replace")
    suspend fun createFeedback(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    /**
     * The photo part has no name in its annotation because a MultipartBody.Part carries its own
     * headers, and Retrofit rejects a name there. The feedback part is sent under the name
     * feedback with the content type of its RequestBody.
     */
    @PUT("patient/feedback_with_cheque")
    @Headers("Authorization: token for replace")
    @Multipart
    suspend fun createFeedbackWithCheque(
        @Part("feedback") feedback: RequestBody,
        @Part photo: MultipartBody.Part
    ): ResponseNetModel<SmsNetModel>

    @POST("patient/feedback/confirm")
    @Headers("Authorization: token for replace")
    suspend fun createFeedbackConfirmSms(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    @POST("patient/feedback/resend_sms")
    @Headers("Authorization: token for replace")
    suspend fun createFeedbackResendSms(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    @PATCH("patient/feedback/{id}")
    @Headers("Authorization: token for replace")
    suspend fun editFeedback(
        @Path("id") feedbackId: Long,
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    /**
     * This returns Unit, so the response body is ignored. As with every suspend call here, a
     * non-2xx status throws HttpException instead of returning.
     */
    @DELETE("patient/feedback_cheque/{id}")
    @Headers("Authorization: token for replace")
    suspend fun deleteFeedbackExtraConsultImage(
        @Path("id") feedbackId: Long
    )

    @PATCH("patient/feedback_cheque/{id}")
    @Headers("Authorization: token for replace")
    @Multipart
    suspend fun editFeedbackExtraConsultImage(
        @Path("id") feedbackId: Long,
        @Part photo: MultipartBody.Part
    )

    @GET("patient/doctor/{doctor_id}/feedbacks/{feedback_id}")
    @Headers("Authorization: token for replace")
    suspend fun getDoctorFeedback(
        @Path("doctor_id") doctorId: Long,
        @Path("feedback_id") feedbackId: Long
    ): DoctorFeedbackNetModel
}
