/*
 * Maps a paged laboratory feedback response from network to repository form. The nested feedbacks
 * are handed to the single-feedback mapper that is injected through the constructor.
 */
package io.devlight.data.repository.impl.mapper.laboratory.feedback

import io.devlight.data.network.model.laboratory.feedback.response.LaboratoryFeedbackResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryFeedbackResponseRepoModel

class LaboratoryFeedbackResponseRepoModelMapper(
    private val laboratoryFeedbackRepoModelMapper: LaboratoryFeedbackRepoModelMapper
) : BaseRepoMapper<LaboratoryFeedbackResponseRepoModel, Any, LaboratoryFeedbackResponseNetModel>() {

    /**
     * total and filtered are copied as they are, while the feedbacks value goes through the
     * injected mapper's mapNetToRepo.
     */
    override fun mapNetToRepo(netModel: LaboratoryFeedbackResponseNetModel) = LaboratoryFeedbackResponseRepoModel(
        total = netModel.total,
        filtered = netModel.filtered,
        feedbacks = laboratoryFeedbackRepoModelMapper.mapNetToRepo(netModel.feedbacks)
    )

}
