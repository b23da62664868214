/*
 * Converts a LaboratoryMyFeedback record between repository and domain form in both directions,
 * copying the same five fields each way without conversion.
 */
package io.devlight.core.platform.mapper.laboratory.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.laboratory.feedback.LaboratoryMyFeedbackRepoModel
import io.devlight.model.laboratory.feedback.LaboratoryMyFeedbackModel

class LaboratoryMyFeedbackModelMapper : BaseMapper<LaboratoryMyFeedbackRepoModel, LaboratoryMyFeedbackModel>() {

    /**
     * mapFrom and mapTo list the same fields, so mapping a value there and back returns equal
     * values; a field added to either model must be added to both methods to keep this.
     */
    override fun mapFrom(model: LaboratoryMyFeedbackRepoModel): LaboratoryMyFeedbackModel {
        return LaboratoryMyFeedbackModel(
            id = model.id,
            brandId = model.brandId,
            isRecommends = model.isRecommends,
            message = model.message,
            rating = model.rating
        )
    }

    /**
     * Used when a domain feedback has to go back to the repository layer; no field is validated or
     * defaulted on the way.
     */
    override fun mapTo(model: LaboratoryMyFeedbackModel): LaboratoryMyFeedbackRepoModel {
        return LaboratoryMyFeedbackRepoModel(
            id = model.id,
            brandId = model.brandId,
            isRecommends = model.isRecommends,
            message = model.message,
            rating = model.rating
        )
    }

}
