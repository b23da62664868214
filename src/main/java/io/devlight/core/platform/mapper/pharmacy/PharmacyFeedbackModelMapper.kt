/*
 * Copies pharmacy feedback between its repository and app forms in both directions, field by
 * field, so a round trip keeps the id, recommendation flag, rating and message unchanged.
 */
package io.devlight.core.platform.mapper.pharmacy

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.pharmacy.feedback.PharmacyFeedbackRepoModel
import io.devlight.model.pharmacy.feedback.PharmacyFeedbackModel

class PharmacyFeedbackModelMapper : BaseMapper<PharmacyFeedbackRepoModel, PharmacyFeedbackModel>() {

    /**
     * Used for feedback written in the app that goes to the repository layer; nothing is added or
     * derived on the way.
     */
    override fun mapTo(model: PharmacyFeedbackModel): PharmacyFeedbackRepoModel =
        with(model) {
            PharmacyFeedbackRepoModel(
                id = id,
                isRecommends = isRecommends,
                rating = rating,
                message = message
            )
        }

    override fun mapFrom(model: PharmacyFeedbackRepoModel): PharmacyFeedbackModel =
        with(model) {
            PharmacyFeedbackModel(
                id = id,
                isRecommends = isRecommends,
                rating = rating,
                message = message
            )
        }
}
