/*
 * Converts a clinic's feedback component between its network and repository models, copying id,
 * rating and message field by field in each direction.
 */
package io.devlight.data.repository.impl.mapper.feedback

import io.devlight.data.network.model.doctor.feedback.response.FeedbackClinicComponentNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackClinicComponentRepoModel

class DoctorFeedbackClinicComponentRepoModelMapper : BaseRepoMapper<DoctorFeedbackClinicComponentRepoModel,
        Any, FeedbackClinicComponentNetModel>() {

    /**
     * Builds the repository model from the network one with no conversion, so any field added to
     * both models must be added here as well.
     */
    override fun mapNetToRepo(netModel: FeedbackClinicComponentNetModel): DoctorFeedbackClinicComponentRepoModel {
        return DoctorFeedbackClinicComponentRepoModel(
                id = netModel.id,
                rating = netModel.rating,
                message = netModel.message
        )
    }

    override fun mapRepoToNet(repoModel: DoctorFeedbackClinicComponentRepoModel): FeedbackClinicComponentNetModel {
        return FeedbackClinicComponentNetModel(
                id = repoModel.id,
                rating = repoModel.rating,
                message = repoModel.message
        )
    }
}
