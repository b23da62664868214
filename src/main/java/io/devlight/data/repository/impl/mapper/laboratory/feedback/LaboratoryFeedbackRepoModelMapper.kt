/*
 * Turns one laboratory feedback network model into its repository model. Only the
 * network-to-repository direction is overridden, and the database type parameter is left as Any.
 */
package io.devlight.data.repository.impl.mapper.laboratory.feedback

import io.devlight.data.network.model.laboratory.feedback.LaboratoryFeedbackNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryFeedbackRepoModel

class LaboratoryFeedbackRepoModelMapper :
    BaseRepoMapper<LaboratoryFeedbackRepoModel, Any, LaboratoryFeedbackNetModel>() {

    /**
     * Copies all nine fields one to one with no defaults, so nulls or odd values from the network
     * pass through unchanged.
     */
    override fun mapNetToRepo(netModel: LaboratoryFeedbackNetModel) = LaboratoryFeedbackRepoModel(
        date = netModel.date,
        id = netModel.id,
        rating = netModel.rating,
        responseDate = netModel.responseDate,
        authorName = netModel.authorName,
        responseName = netModel.responseName,
        message = netModel.message,
        responseMessage = netModel.responseMessage,
        isRecommends = netModel.isRecommends
    )
}
