/*
 * Converts LaboratoryMyFeedback models between network and repository form in both directions.
 * Each direction copies the same five fields, so a round trip keeps every value.
 */
package io.devlight.data.repository.impl.mapper.laboratory.feedback

import io.devlight.data.network.model.laboratory.feedback.LaboratoryMyFeedbackNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryMyFeedbackRepoModel

class LaboratoryMyFeedbackRepoModelMapper :
    BaseRepoMapper<LaboratoryMyFeedbackRepoModel, Any, LaboratoryMyFeedbackNetModel>() {

    override fun mapNetToRepo(netModel: LaboratoryMyFeedbackNetModel) = LaboratoryMyFeedbackRepoModel(
        brandId = netModel.brandId,
        id = netModel.id,
        rating = netModel.rating,
        message = netModel.message,
        isRecommends = netModel.isRecommends
    )

    /**
     * Mirrors mapNetToRepo field for field. A field added to either model needs both methods
     * updated so that they stay symmetric.
     */
    override fun mapRepoToNet(repoModel: LaboratoryMyFeedbackRepoModel) = LaboratoryMyFeedbackNetModel(
        brandId = repoModel.brandId,
        id = repoModel.id,
        rating = repoModel.rating,
        message = repoModel.message,
        isRecommends = repoModel.isRecommends
    )
}
