/*
 * Converts one repository feedback entry into the domain feedback model by direct field copy,
 * carrying the response message, date and name alongside the original message, date, rating and
 * author.
 */
package io.devlight.core.platform.mapper.laboratory.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryFeedbackRepoModel
import io.devlight.model.laboratory.feedback.LaboratoryFeedbackModel

class LaboratoryFeedbackModelMapper : BaseMapper<LaboratoryFeedbackRepoModel, LaboratoryFeedbackModel>() {

    /**
     * LaboratoryFeedbackResponseModelMapper hands its feedbacks value to this mapper. Both dates
     * are copied without the UTC-to-local conversion that LoyaltyTransactionModelMapper applies.
     */
    override fun mapFrom(model: LaboratoryFeedbackRepoModel): LaboratoryFeedbackModel {
        return LaboratoryFeedbackModel(
            id = model.id,
            message = model.message,
            date = model.date,
            rating = model.rating,
            isRecommends = model.isRecommends,
            authorName = model.authorName,
            responseMessage = model.responseMessage,
            responseDate = model.responseDate,
            responseName = model.responseName
        )
    }

}
