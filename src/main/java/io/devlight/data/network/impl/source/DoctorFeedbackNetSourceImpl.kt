/*
 * Fetches and submits doctor and clinic feedback over the network, with each call wrapped in
 * performRequest from TokenBaseNetSource, which is built here from the feedback API service and a
 * token source. Read calls pass their arguments straight to the service, except that the score
 * filter is flattened into one comma-separated string first. Create and edit both build nested
 * clinic and doctor JSON objects from the same request model; create sends a single request, while
 * edit sends the JSON change and then, as a separate call, uploads or deletes the cheque image. A
 * 409 on create or edit, and a 406 on SMS confirmation, come back as a ResponseNetModel with a
 * null body instead of an exception, so callers must check the code.
 */
package io.devlight.data.network.impl.source

import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.data.network.impl.json.jsonObject
import io.devlight.data.network.impl.service.DoctorFeedbackApiService
import io.devlight.data.network.impl.source.token.TokenNetSource
import io.devlight.data.network.impl.source.base.TokenBaseNetSource
import io.devlight.data.network.model.base.response.ResponseNetModel
import io.devlight.data.network.model.doctor.feedback.request.DoctorFeedbackRequestNetModel
import io.devlight.data.network.model.doctor.feedback.response.DoctorFeedbackNetModel
import io.devlight.data.network.model.doctor.feedback.response.DoctorFeedbackResponseNetModel
import io.devlight.data.network.model.doctor.feedback.response.DoctorMyFeedbackNetModel
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.source.DoctorFeedbackNetSource
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class DoctorFeedbackNetSourceImpl(
    apiService: DoctorFeedbackApiService,
    tokenNetSource: TokenNetSource,
) : TokenBaseNetSource<DoctorFeedbackApiService>(
    apiService = apiService,
    tokenSource = tokenNetSource,
), DoctorFeedbackNetSource {

    override suspend fun getDoctorFeedbacks(
        id: Long,
        page: Int,
        perPage: Int,
        withText: Boolean,
        scores: List<Int>,
        recommendation: Boolean?
    ): DoctorFeedbackResponseNetModel = performRequest {
        // Joins scores such as [4, 5] into "4,5"; an empty list would give "", which takeIf turns
        // into null so no empty score filter is sent.
        val scoresParams = scores.joinToString(",")
            .takeIf { it.isNotEmpty() }
        getDoctorFeedbacks(
            id = id,
            page = page,
            perPage = perPage,
            withText = withText,
            scores = scoresParams,
            recommendation = recommendation
        )
    }

    override suspend fun getDoctorFeedback(doctorId: Long, feedbackId: Long): DoctorFeedbackNetModel = performRequest {
        getDoctorFeedback(
            doctorId = doctorId,
            feedbackId = feedbackId
        )
    }

    override suspend fun getMyFeedback(id: Long): DoctorMyFeedbackNetModel = performRequest {
        getFeedback(
            id = id
        )
    }

    /**
     * The body is multipart when the model carries a cheque image file and plain JSON otherwise;
     * both shapes carry the same phone, clinic, doctor and extra-consult fields.
     */
    override suspend fun createFeedback(
        feedbackRequestNetModel: DoctorFeedbackRequestNetModel
    ): ResponseNetModel<SmsNetModel> {
        return try {
            performRequest {
                val clinicFeedback = jsonObject {
                    to("id", feedbackRequestNetModel.clinicId)
                    to("rating", feedbackRequestNetModel.clinicRating)
                    to("message", feedbackRequestNetModel.clinicMessage)
                }
                val doctorFeedback = jsonObject {
                    to("id", feedbackRequestNetModel.doctorId)
                    to("recommends", feedbackRequestNetModel.isDoctorRecommended)
                    to("rating", feedbackRequestNetModel.doctorRating)
                    to("message", feedbackRequestNetModel.doctorMessage)
                }
                // With a file, the feedback JSON goes out as one request-body part and the image
                // as a form part named "cheque" that keeps the file's own name.
                feedbackRequestNetModel.extraConsultImageFile?.let { extraConsultImageFile ->
                    val feedback = jsonObject {
                        to("phone", feedbackRequestNetModel.phone)
                        to("clinic", clinicFeedback)
                        to("doctor", doctorFeedback)
                        to("extra_consult", feedbackRequestNetModel.isExtraConsult)
                        // The extra_consult_price key is written only when isExtraConsult is true,
                        // so a non-extra consult sends no price at all, not a null one.
                        if (feedbackRequestNetModel.isExtraConsult) {
                            to("extra_consult_price", feedbackRequestNetModel.extraConsultPrice)
                        }
                    }
                    // The JSON object is serialized with toString() so it can travel as a raw
                    // request body next to the file part.
                    createFeedbackWithCheque(
                        feedback = feedback.toString().toRequestBody(),
                        photo = MultipartBody.Part.createFormData(
                            name = "cheque",
                            filename = extraConsultImageFile.name,
                            body = extraConsultImageFile.asRequestBody()
                        )
                    )
                } ?: createFeedback {
                    to("phone", feedbackRequestNetModel.phone)
                    to("clinic", clinicFeedback)
                    to("doctor", doctorFeedback)
                    to("extra_consult", feedbackRequestNetModel.isExtraConsult)
                    if (feedbackRequestNetModel.isExtraConsult) {
                        to("extra_consult_price", feedbackRequestNetModel.extraConsultPrice)
                    }
                }
            }
        } catch (e: Exception) {
            // Only a 409 ApiException becomes a response, carrying the exception's method, HTTP
            // code and details; any other exception is rethrown unchanged, including ApiExceptions
            // with other codes.
            if (e is ApiException && e.httpCode == ResponseStatusCode.CONFLICT_409.code) {
                ResponseNetModel(
                    url = e.method,
                    code = e.httpCode,
                    message = e.details,
                    body = null,
                )
            } else {
                throw e
            }
        }
    }

    /**
     * Unlike create, the edit body carries no phone, and the feedback id goes in the call rather
     * than in the JSON.
     */
    override suspend fun editFeedback(
        feedbackRequestNetModel: DoctorFeedbackRequestNetModel
    ): ResponseNetModel<SmsNetModel> {
        return try {
            performRequest {
                val clinicFeedback = jsonObject {
                    to("id", feedbackRequestNetModel.clinicId)
                    to("rating", feedbackRequestNetModel.clinicRating)
                    to("message", feedbackRequestNetModel.clinicMessage)
                }
                val doctorFeedback = jsonObject {
                    to("id", feedbackRequestNetModel.doctorId)
                    to("recommends", feedbackRequestNetModel.isDoctorRecommended)
                    to("rating", feedbackRequestNetModel.doctorRating)
                    to("message", feedbackRequestNetModel.doctorMessage)
                }
                // Edit needs the model's id; a null id throws a NullPointerException, which is not
                // an ApiException, so the catch rethrows it.
                val privateFeedbackId = feedbackRequestNetModel.id!!
                val response = editFeedback(privateFeedbackId) {
                    to("clinic", clinicFeedback)
                    to("doctor", doctorFeedback)
                    to("extra_consult", feedbackRequestNetModel.isExtraConsult)
                    if (feedbackRequestNetModel.isExtraConsult) {
                        to("extra_consult_price", feedbackRequestNetModel.extraConsultPrice)
                    }
                }
                // The image step runs only after the JSON edit has returned, and its result is
                // discarded. If the image call fails, the JSON edit has already been applied, but
                // the failure still surfaces, either as an exception or as a 409 response.
                val extraConsultImageFile = feedbackRequestNetModel.extraConsultImageFile
                if (extraConsultImageFile != null) {
                    editFeedbackExtraConsultImage(
                        feedbackId = privateFeedbackId,
                        photo = MultipartBody.Part.createFormData(
                            name = "cheque",
                            filename = extraConsultImageFile.name,
                            body = extraConsultImageFile.asRequestBody()
                        )
                    )
                } else if (feedbackRequestNetModel.shouldRemoveExtraConsultImageUrl) {
                    deleteFeedbackExtraConsultImage(feedbackId = privateFeedbackId)
                }
                // The value returned is the response from the JSON edit, not from the image call.
                response
            }
        } catch (e: Exception) {
            if (e is ApiException && e.httpCode == ResponseStatusCode.CONFLICT_409.code) {
                ResponseNetModel(
                    url = e.method,
                    code = e.httpCode,
                    message = e.details,
                    body = null,
                )
            } else {
                throw e
            }
        }
    }

    /**
     * Sends the phone under "login" along with the SMS code; a 406 from the server becomes a
     * response the caller can inspect, for example to report a wrong code.
     */
    override suspend fun createFeedbackConfirmSmsCode(phone: String, code: String): ResponseNetModel<SmsNetModel> {
        return try {
            performRequest {
                createFeedbackConfirmSms {
                    to("login", phone)
                    to("code", code)
                }
            }
        } catch (e: Exception) {
            if (e is ApiException && e.httpCode == ResponseStatusCode.WRONG_DATA_406.code) {
                ResponseNetModel(
                    url = e.method,
                    code = e.httpCode,
                    message = e.details,
                    body = null,
                )
            } else {
                throw e
            }
        }
    }

    /**
     * Resending has no error mapping, so every failure from performRequest reaches the caller as
     * an exception.
     */
    override suspend fun createFeedbackResendSmsCode(phone: String): ResponseNetModel<SmsNetModel> {
        return performRequest {
            createFeedbackResendSms {
                to("login", phone)
            }
        }
    }
}
