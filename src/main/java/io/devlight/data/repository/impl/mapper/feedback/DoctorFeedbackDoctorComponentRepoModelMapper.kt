/*
 * Converts the doctor part of a feedback between network and repository models. The two overrides
 * mirror each other and copy the same four fields, including isRecommends, without transformation.
 */
package io.devlight.data.repository.impl.mapper.feedback

import io.devlight.data.network.model.doctor.feedback.response.FeedbackDoctorComponentNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.feedback.response.DoctorMyFeedbackDoctorComponentRepoModel

class DoctorFeedbackDoctorComponentRepoModelMapper : BaseRepoMapper<DoctorMyFeedbackDoctorComponentRepoModel,
        Any, FeedbackDoctorComponentNetModel>() {

    override fun mapNetToRepo(netModel: FeedbackDoctorComponentNetModel): DoctorMyFeedbackDoctorComponentRepoModel {
        return DoctorMyFeedbackDoctorComponentRepoModel(
                id = netModel.id,
                rating = netModel.rating,
                message = netModel.message,
                isRecommends = netModel.isRecommends
        )
    }

    /**
     * Mirrors mapNetToRepo, so keep both field lists in step, or a value read from the network
     * would be lost when the model is sent back.
     */
    override fun mapRepoToNet(repoModel: DoctorMyFeedbackDoctorComponentRepoModel): FeedbackDoctorComponentNetModel {
        return FeedbackDoctorComponentNetModel(
                id = repoModel.id,
                rating = repoModel.rating,
                message = repoModel.message,
                isRecommends = repoModel.isRecommends
        )
    }
}
