/*
 * Adapts the doctor feedback network source to repository models. The read calls forward their
 * arguments unchanged and convert the network result with a mapper for that model type. The write
 * and SMS calls first map the request model to network form where needed, then reduce the returned
 * response to a plain tuple. There is no state beyond the injected source and mappers, and nothing
 * is caught here, so failures from the source or mappers reach the caller unchanged.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.extension.nonNull
import io.devlight.data.network.model.sms.SmsNetModel
import io.devlight.data.network.source.DoctorFeedbackNetSource
import io.devlight.data.repository.DoctorFeedbackRepository
import io.devlight.data.repository.impl.mapper.feedback.DoctorFeedbackRepoModelMapper
import io.devlight.data.repository.impl.mapper.feedback.DoctorFeedbackRequestRepoModelMapper
import io.devlight.data.repository.impl.mapper.feedback.DoctorFeedbackResponseRepoModelMapper
import io.devlight.data.repository.impl.mapper.feedback.DoctorMyFeedbackRepoModelMapper
import io.devlight.data.repository.model.doctor.feedback.request.DoctorFeedbackRequestRepoModel
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackRepoModel
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackResponseRepoModel
import io.devlight.data.repository.model.doctor.feedback.response.DoctorMyFeedbackRepoModel

class DoctorFeedbackRepositoryImpl(
    private val feedbackNetSource: DoctorFeedbackNetSource,
    private val mapper: DoctorFeedbackResponseRepoModelMapper,
    private val doctorFeedbackMapper: DoctorFeedbackRepoModelMapper,
    private val feedbackMapper: DoctorMyFeedbackRepoModelMapper,
    private val feedbackRequestMapper: DoctorFeedbackRequestRepoModelMapper,
) : DoctorFeedbackRepository {
    /**
     * All paging and filter arguments are passed by name as given, and one mapper call converts
     * the whole response, so any paging data comes only from what the source returns.
     */
    override suspend fun getDoctorFeedbacks(
        id: Long,
        page: Int,
        perPage: Int,
        withText: Boolean,
        scores: List<Int>,
        recommendation: Boolean?,
    ): DoctorFeedbackResponseRepoModel =
        mapper.mapNetToRepo(
            feedbackNetSource.getDoctorFeedbacks(
                id = id,
                page = page,
                perPage = perPage,
                withText = withText,
                scores = scores,
                recommendation = recommendation,
            ))

    override suspend fun getDoctorFeedback(
        doctorId: Long,
        feedbackId: Long,
    ): DoctorFeedbackRepoModel =
        doctorFeedbackMapper.mapNetToRepo(
            feedbackNetSource.getDoctorFeedback(
                doctorId = doctorId,
                feedbackId = feedbackId,
            ))

    override suspend fun getMyFeedback(id: Long): DoctorMyFeedbackRepoModel =
        feedbackMapper.mapNetToRepo(
            feedbackNetSource.getMyFeedback(id = id,))

    /**
     * Returns (status code, timeToNextSms or 0 when the body is null, body message or else the
     * response's own message through nonNull); for example, a missing body with code 400 yields
     * (400, 0, response message).
     */
    override suspend fun createFeedback(feedbackRequestRepoModel: DoctorFeedbackRequestRepoModel): Triple<Int, Int, String> {
        return feedbackNetSource.createFeedback(feedbackRequestMapper.mapRepoToNet(feedbackRequestRepoModel))
            .run {
                val resultSms = this.body
                // Inside run, code is the response's property.
                Triple<Int, Int, String>(code, resultSms?.timeToNextSms ?: 0, resultSms?.message ?: message.nonNull)
            }
    }

    /**
     * Reduces the response in the same way as createFeedback, so callers can handle both results
     * alike.
     */
    override suspend fun editFeedback(feedbackRequestRepoModel: DoctorFeedbackRequestRepoModel): Triple<Int, Int,String> {
        return feedbackNetSource.editFeedback(feedbackRequestMapper.mapRepoToNet(feedbackRequestRepoModel))
            .run {
                val resultSms = this.body
                Triple<Int, Int, String>(code, resultSms?.timeToNextSms ?: 0, resultSms?.message ?: message.nonNull)
            }
    }

    override suspend fun createFeedbackConfirmSmsCode(phone: String, code: String): Triple<Int, Int,String> {
        return feedbackNetSource.createFeedbackConfirmSmsCode(phone, code)
            .run {
                val resultSms = this.body
                // The code parameter shadows the response property here, so this.code is needed;
                // the bare String parameter would not fit the Int slot.
                Triple<Int, Int, String>(this.code, resultSms?.timeToNextSms ?: 0, resultSms?.message ?: message.nonNull)
            }
    }

    /**
     * This call drops the status code, and the message has no fallback, so a missing body yields
     * (0, null).
     */
    override suspend fun createFeedbackResendSmsCode(phone: String): Pair<Int, String?> {
        return feedbackNetSource.createFeedbackResendSmsCode(phone)
            .run {
                val resultSms = this.body
                Pair<Int, String?>( resultSms?.timeToNextSms ?: 0, resultSms?.message)
            }
    }

}
