/*
 * Converts pharmacy feedback between network and repository form in both directions, copying id,
 * isRecommends, rating and message unchanged.
 */
package io.devlight.data.repository.impl.mapper.pharmacy.feedback

import io.devlight.data.network.model.pharmacy.feedback.PharmacyFeedbackNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.pharmacy.feedback.PharmacyFeedbackRepoModel

class PharmacyFeedbackRepoModelMapper : BaseRepoMapper<PharmacyFeedbackRepoModel, Any, PharmacyFeedbackNetModel>() {

    override fun mapNetToRepo(netModel: PharmacyFeedbackNetModel): PharmacyFeedbackRepoModel {
        return PharmacyFeedbackRepoModel(
            id = netModel.id,
            isRecommends = netModel.isRecommends,
            rating = netModel.rating,
            message = netModel.message,
        )
    }

    /**
     * This handles the outgoing direction. Like mapNetToRepo, it applies no range check to rating
     * and no trimming of message, so values pass through exactly as given.
     */
    override fun mapRepoToNet(repoModel: PharmacyFeedbackRepoModel): PharmacyFeedbackNetModel {
        return PharmacyFeedbackNetModel(
            id = repoModel.id,
            isRecommends = repoModel.isRecommends,
            rating = repoModel.rating,
            message = repoModel.message,
        )
    }
}
