/*
 * Sends laboratory feedback requests: it lists, reads, creates and edits feedback, and sends or
 * resends SMS codes. Every call runs inside performRequest from TokenBaseNetSource, which hands
 * the API service to the block as it. Create and edit build a feedback JSON object with the
 * jsonObject builder and nest it in the request body. Create, edit and code confirmation turn an
 * ApiException with one chosen status code into a ResponseNetModel with null data instead of
 * throwing it. Every other exception reaches the caller unchanged.
 */
package io.devlight.data.network.impl.source

import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.data.network.impl.json.jsonObject
import io.devlight.data.network.impl.service.LaboratoryFeedbackApiService
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.laboratory.feedback.LaboratoryFeedbackNetModel
import io.devlight.data.network.model.laboratory.feedback.LaboratoryMyFeedbackNetModel
import io.devlight.data.network.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestNetModel
import io.devlight.data.network.model.laboratory.feedback.response.LaboratoryFeedbackResponseNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.source.LaboratoryFeedbackNetSource

/**
 * Takes the API service and the token source and passes both to the base class, which runs the
 * requests.
 */
internal class LaboratoryFeedbackNetSourceImpl(
    apiService: LaboratoryFeedbackApiService,
    tokenNetSource: TokenNetSource
) : TokenBaseNetSource<LaboratoryFeedbackApiService>(
    apiService,
    tokenNetSource
), LaboratoryFeedbackNetSource {

    override suspend fun getLaboratoryFeedbacks(
        id: Long,
        page: Int,
        perPage: Int,
        withText: Boolean,
        scores: List<Int>
    ): LaboratoryFeedbackResponseNetModel = performRequest {
        // Scores are sent as one comma-joined string, so listOf(4, 5) becomes "4,5".
        it.getLaboratoryFeedbacks(
            id, page, perPage, withText, scores
                .joinToString(",")
                .run {
                    // An empty scores list joins to an empty string, which is replaced by null so
                    // the service gets no score value.
                    if (isNotEmpty()) this else null
                }
        )
    }

    override suspend fun getFeedback(laboratoryId: Long, feedbackId: Long): LaboratoryFeedbackNetModel =
        performRequest {
            it.getFeedback(laboratoryId, feedbackId)
        }

    /**
     * The result is nullable, so callers must handle a missing own feedback.
     */
    override suspend fun getMyFeedback(laboratoryId: Long, feedbackId: Long): LaboratoryMyFeedbackNetModel? =
        performRequest {
            it.getMyFeedback(laboratoryId, feedbackId)
        }

    override suspend fun createFeedback(feedbackRequestNetModel: LaboratoryMyFeedbackRequestNetModel): ResponseNetModel<SmsNetModel> {
        try {
            return performRequest {
                with(feedbackRequestNetModel) {
                    // Keys are added in the order written; appoint_id is added only when
                    // appointmentId is non-null, because the pair sits inside let.
                    val feedback = jsonObject {
                        "lab_brand_id" to brandId
                        appointmentId?.let { appointmentId ->
                            "appoint_id" to appointmentId
                        }
                        "city_id" to cityId
                        "recommends" to isRecommends
                        "message" to message
                        "rating" to rating
                    }
                    // The body holds the phone next to the nested feedback object.
                    it.createFeedback(
                        {
                            "phone" to phone
                            "feedback" to feedback
                        }
                    )
                }
            }
        } catch (e: Exception) {
            // A conflict response is returned as a model instead of being thrown
            if (e is ApiException &&
                e.httpCode == ResponseStatusCode.CONFLICT_409.code
            ) {
                // A 409 comes back with the exception's method, code and details and null data, so
                // callers see a result rather than an error.
                return ResponseNetModel(e.method, e.httpCode, e.details, null)
            } else {
                // Any other failure, including non-API exceptions, is rethrown to the caller.
                throw e
            }
        }
    }

    override suspend fun editFeedback(feedbackRequestNetModel: LaboratoryMyFeedbackRequestNetModel): ResponseNetModel<SmsNetModel> {
        try {
            return performRequest {
                with(feedbackRequestNetModel) {
                    // Only recommends, message and rating are sent on edit; brand, city and
                    // appointment come from the original create.
                    val feedback = jsonObject {
                        "recommends" to isRecommends
                        "message" to message
                        "rating" to rating
                    }
                    // A null id makes the !! throw NullPointerException; that is not an
                    // ApiException, so the catch rethrows it.
                    it.editFeedback(
                        id!!,
                        {
                            "feedback" to feedback
                        }
                    )
                }
            }
        } catch (e: Exception) {
            // A conflict response is returned as a model instead of being thrown
            if (e is ApiException &&
                e.httpCode == ResponseStatusCode.CONFLICT_409.code
            ) {
                return ResponseNetModel(e.method, e.httpCode, e.details, null)
            } else {
                throw e
            }
        }
    }

    override suspend fun createFeedbackConfirmSmsCode(
        phone: String,
        code: String
    ): ResponseNetModel<SmsNetModel> {
        try {
            return performRequest {
                // The phone is sent under the login key together with the code the user entered.
                it.createFeedbackConfirmSms(
                    {
                        "login" to phone
                        "code" to code
                    }
                )
            }
        } catch (e: Exception) {
            // A wrong SMS code response is returned as a model instead of being thrown
            if (e is ApiException &&
                e.httpCode == ResponseStatusCode.WRONG_DATA_406.code
            ) {
                // A 406 for a wrong code is returned with null data, so the caller can ask for the
                // code again.
                return ResponseNetModel(e.method, e.httpCode, e.details, null)
            } else {
                throw e
            }
        }
    }

    override suspend fun createFeedbackResendSmsCode(phone: String): ResponseNetModel<SmsNetModel> =
        performRequest {
            // No status code is caught here, so every ApiException from a resend reaches the
            // caller.
            it.createFeedbackResendSms(
                {
                    "login" to phone
                }
            )
        }

}
