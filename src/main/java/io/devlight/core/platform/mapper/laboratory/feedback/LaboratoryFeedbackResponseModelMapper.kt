/*
 * Maps feedback results from the repository layer to the domain layer. The feedbacks value is
 * handed to the injected LaboratoryFeedbackModelMapper, while the total and filtered counts are
 * copied unchanged.
 */
package io.devlight.core.platform.mapper.laboratory.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryFeedbackResponseRepoModel
import io.devlight.model.laboratory.feedback.LaboratoryFeedbackResponseModel

class LaboratoryFeedbackResponseModelMapper(
    private val laboratoryFeedbackModelMapper: LaboratoryFeedbackModelMapper
) : BaseMapper<LaboratoryFeedbackResponseRepoModel, LaboratoryFeedbackResponseModel>() {

    /**
     * Only the repo-to-domain direction is defined here. total and filtered are passed through
     * without being checked against the contents of feedbacks.
     */
    override fun mapFrom(model: LaboratoryFeedbackResponseRepoModel): LaboratoryFeedbackResponseModel {
        return LaboratoryFeedbackResponseModel(
            feedbacks = laboratoryFeedbackModelMapper.mapFrom(model.feedbacks),
            total = model.total,
            filtered = model.filtered
        )
    }

}
