/*
 * Adapts the laboratory feedback network source to the repository interface. Read calls forward
 * their arguments to the matching net-source method and convert the result with an injected
 * mapper. Write and SMS calls first map the repo request to a net request where needed, then pack
 * the response code, wait time and message into a Pair or Triple. The class keeps no state of its
 * own beyond the injected collaborators.
 */
package io.devlight.data.repository.impl

import io.devlight.core.common.extension.getNonNull
import io.devlight.data.network.source.LaboratoryFeedbackNetSource
import io.devlight.data.repository.LaboratoryFeedbackRepository
import io.devlight.data.repository.impl.mapper.laboratory.feedback.LaboratoryFeedbackRepoModelMapper
import io.devlight.data.repository.impl.mapper.laboratory.feedback.LaboratoryFeedbackResponseRepoModelMapper
import io.devlight.data.repository.impl.mapper.laboratory.feedback.LaboratoryMyFeedbackRepoModelMapper
import io.devlight.data.repository.impl.mapper.laboratory.feedback.LaboratoryMyFeedbackRequestRepoModelMapper
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryFeedbackRepoModel
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryFeedbackResponseRepoModel
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryMyFeedbackRepoModel
import io.devlight.data.repository.model.laboratory.feedback.request.LaboratoryMyFeedbackRequestRepoModel

internal class LaboratoryFeedbackRepositoryImpl(
    private val laboratoryFeedbackNetSource: LaboratoryFeedbackNetSource,
    private val laboratoryFeedbackRepoModelMapper: LaboratoryFeedbackRepoModelMapper,
    private val laboratoryMyFeedbackRepoModelMapper: LaboratoryMyFeedbackRepoModelMapper,
    private val laboratoryFeedbackRequestRepoModelMapper: LaboratoryMyFeedbackRequestRepoModelMapper,
    private val laboratoryFeedbackResponseRepoModelMapper: LaboratoryFeedbackResponseRepoModelMapper,
) : LaboratoryFeedbackRepository {

    override suspend fun getLaboratoryFeedbacks(
        id: Long,
        page: Int,
        perPage: Int,
        withText: Boolean,
        scores: List<Int>
    ): LaboratoryFeedbackResponseRepoModel {
        // Paging and filter values, including the scores list, are forwarded unchanged, so any
        // validation or defaults come from the net source or the caller.
        val response = laboratoryFeedbackNetSource.getLaboratoryFeedbacks(id, page, perPage, withText, scores)
        return laboratoryFeedbackResponseRepoModelMapper.mapNetToRepo(response)
    }

    override suspend fun getFeedback(laboratoryId: Long, feedbackId: Long): LaboratoryFeedbackRepoModel {
        val response = laboratoryFeedbackNetSource.getFeedback(laboratoryId, feedbackId)
        return laboratoryFeedbackRepoModelMapper.mapNetToRepo(response)
    }

    override suspend fun getMyFeedback(laboratoryId: Long, feedbackId: Long): LaboratoryMyFeedbackRepoModel? {
        val response = laboratoryFeedbackNetSource.getMyFeedback(laboratoryId, feedbackId)
        // When the net source returns null, the mapper is skipped and null is returned as is.
        return response?.let { laboratoryMyFeedbackRepoModelMapper.mapNetToRepo(it) }
    }

    override suspend fun createFeedback(
        feedbackRequestRepoModel: LaboratoryMyFeedbackRequestRepoModel
    ): Triple<Int, Int, String> {
        val request = laboratoryFeedbackRequestRepoModelMapper.mapRepoToNet(feedbackRequestRepoModel)
        val responseNetModel = laboratoryFeedbackNetSource.createFeedback(request)
        // The Triple holds the response code, then the wait time, then the message. The wait time
        // is 0 when the body or its timeToNextSms is null. The body message wins over the envelope
        // message, which is used only as a fallback through getNonNull. For example, a response
        // with code 400 and no body gives (400, 0, envelope message).
        return Triple(
            responseNetModel.code,
            responseNetModel.body?.timeToNextSms ?: 0,
            responseNetModel.body?.message
                ?: responseNetModel.message.getNonNull()
        )
    }

    override suspend fun editFeedback(
        feedbackRequestRepoModel: LaboratoryMyFeedbackRequestRepoModel
    ): Triple<Int, Int, String> {
        val request = laboratoryFeedbackRequestRepoModelMapper.mapRepoToNet(feedbackRequestRepoModel)
        val responseNetModel = laboratoryFeedbackNetSource.editFeedback(request)
        // This packing matches createFeedback and createFeedbackConfirmSmsCode, so callers can
        // read all three results the same way. A change to one should be made in all three.
        return Triple(
            responseNetModel.code,
            responseNetModel.body?.timeToNextSms ?: 0,
            responseNetModel.body?.message
                ?: responseNetModel.message.getNonNull()
        )
    }

    override suspend fun createFeedbackConfirmSmsCode(
        phone: String,
        code: String
    ): Triple<Int, Int, String> {
        val responseNetModel = laboratoryFeedbackNetSource.createFeedbackConfirmSmsCode(phone, code)
        return Triple(
            responseNetModel.code,
            responseNetModel.body?.timeToNextSms ?: 0,
            responseNetModel.body?.message
                ?: responseNetModel.message.getNonNull()
        )
    }

    override suspend fun createFeedbackResendSmsCode(phone: String): Pair<Int, String?> {
        val responseNetModel = laboratoryFeedbackNetSource.createFeedbackResendSmsCode(phone)
        // Unlike the Triple-returning methods, this method drops the response code and has no
        // fallback to the envelope message. The message is therefore null whenever the body or its
        // message is null, while the wait time still defaults to 0.
        return Pair(
            responseNetModel.body?.timeToNextSms ?: 0,
            responseNetModel.body?.message
        )
    }
}
