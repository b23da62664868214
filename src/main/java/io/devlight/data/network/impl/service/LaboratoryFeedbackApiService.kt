/*
 * Declares authenticated Retrofit endpoints for feedback on laboratory brands: a paged listing,
 * creation, SMS confirmation and resend, editing, and two single-feedback reads. Creation,
 * confirm, resend and edit all decode ResponseNetModel<SmsNetModel>. Their JSON bodies are
 * JsonObjectBuilder lambdas passed to a converter.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.laboratory.feedback.LaboratoryFeedbackNetModel
import io.devlight.data.network.model.laboratory.feedback.LaboratoryMyFeedbackNetModel
import io.devlight.data.network.model.laboratory.feedback.response.LaboratoryFeedbackResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Suppresses wildcards on the lambda body types, so Retrofit's exact-type converter lookup can
 * find them.
 */
@JvmSuppressWildcards
internal interface LaboratoryFeedbackApiService {

    /**
     * scores defaults to null and is then omitted. When it is given, it is inserted unescaped
     * after scores[]=, so the caller must supply URL-ready text.
     */
    @GET("patient/lab_brand/{id}/feedbacks")
    @Headers("Authorization: token for replace")
    suspend fun getLaboratoryFeedbacks(
        @Path("id") id: Long,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("with_text") withText: Boolean,
        @Query("scores[]", encoded = true) scores: String? = null
    ): LaboratoryFeedbackResponseNetModel

    /**
     * Creation uses PUT, while confirm and resend use POST under the same feedback path.
     */
    @PUT("patient/lab_brand/feedback")
    @Headers("Authorization: token for replace")
    suspend fun createFeedback(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    @POST("patient/lab_brand/feedback/confirm")
    @Headers("Authorization: token for replace")
    suspend fun createFeedbackConfirmSms(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    @POST("patient/lab_brand/feedback/resend_sms")
    @Headers("Authorization: token for replace")
    suspend fun createFeedbackResendSms(
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    /**
     * Uses the plural feedbacks segment and decodes LaboratoryFeedbackNetModel.
     */
    @GET("patient/lab_brand/{laboratory_id}/feedbacks/{feedback_id}")
    @Headers("Authorization: token for replace")
    suspend fun getFeedback(
        @Path("laboratory_id") laboratoryId: Long,
        @Path("feedback_id") feedbackId: Long
    ): LaboratoryFeedbackNetModel

    @PATCH("patient/lab_brand/feedback/{id}")
    @Headers("Authorization: token for replace")
    suspend fun editFeedback(
        @Path("id") feedbackId: Long,
        @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<SmsNetModel>

    /**
     * Differs from getFeedback only by the singular feedback path segment and by decoding
     * LaboratoryMyFeedbackNetModel, so the two paths must be kept distinct when edited.
     */
    @GET("patient/lab_brand/{laboratory_id}/feedback/{feedback_id}")
    @Headers("Authorization: token for replace")
    suspend fun getMyFeedback(
        @Path("laboratory_id") laboratoryId: Long,
        @Path("feedback_id") feedbackId: Long
    ): LaboratoryMyFeedbackNetModel
}
