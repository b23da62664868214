/*
 * Declares authenticated Retrofit endpoints to create, read and edit pharmacy feedback, with JSON
 * bodies given as JsonObjectBuilder lambdas.
 */
package io.devlight.data.network.impl.service

import io.devlight.data.network.impl.json.JsonObjectBuilder
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.pharmacy.feedback.PharmacyFeedbackNetModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

@JvmSuppressWildcards
internal interface PharmacyFeedbackApiService {

    /**
     * Uses POST, unlike the doctor and laboratory creation calls, which use PUT. Its response
     * wrapper is typed with Unit, so no typed payload is read from it.
     */
    @POST("pharmacy/feedback")
    @Headers("Authorization: token for replace")
    suspend fun createFeedback(@Body jsonBody: JsonObjectBuilder.() -> Unit): ResponseNetModel<Unit>

    @GET("pharmacy/feedback/{feedback_id}")
    @Headers("Authorization: token for replace")
    suspend fun getFeedback(
        @Path("feedback_id") feedbackId: Long
    ): PharmacyFeedbackNetModel

    /**
     * Shares the path of getFeedback; only the HTTP method, the body and the decoded type differ.
     */
    @PATCH("pharmacy/feedback/{feedback_id}")
    @Headers("Authorization: token for replace")
    suspend fun editFeedback(
        @Path("feedback_id") feedbackId: Long, @Body jsonBody: JsonObjectBuilder.() -> Unit
    ): ResponseNetModel<Unit>
}
