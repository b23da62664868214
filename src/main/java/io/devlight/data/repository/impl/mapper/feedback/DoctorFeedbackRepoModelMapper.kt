/*
 * Converts a single doctor feedback between its network and repository shapes, copying nine fields
 * unchanged in each direction, among them the author name and the reply fields responseMessage,
 * responseDate and responseName. DoctorFeedbackResponseRepoModelMapper delegates its feedbacks to
 * this class, so changes here reach paged feedback results too.
 */
package io.devlight.data.repository.impl.mapper.feedback

import io.devlight.data.network.model.doctor.feedback.response.DoctorFeedbackNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackRepoModel

class DoctorFeedbackRepoModelMapper : BaseRepoMapper<DoctorFeedbackRepoModel, Any, DoctorFeedbackNetModel>() {

    override fun mapNetToRepo(netModel: DoctorFeedbackNetModel): DoctorFeedbackRepoModel {
        return DoctorFeedbackRepoModel(
                id = netModel.id,
                message = netModel.message,
                date = netModel.date,
                rating = netModel.rating,
                isRecommends = netModel.isRecommends,
                authorName = netModel.authorName,
                responseMessage = netModel.responseMessage,
                responseDate = netModel.responseDate,
                responseName = netModel.responseName
        )
    }

    /**
     * Copies the same nine fields back, so a model mapped net-to-repo and then repo-to-net carries
     * the values it started with.
     */
    override fun mapRepoToNet(repoModel: DoctorFeedbackRepoModel): DoctorFeedbackNetModel {
        return DoctorFeedbackNetModel(
                id = repoModel.id,
                message = repoModel.message,
                date = repoModel.date,
                rating = repoModel.rating,
                isRecommends = repoModel.isRecommends,
                authorName = repoModel.authorName,
                responseMessage = repoModel.responseMessage,
                responseDate = repoModel.responseDate,
                responseName = repoModel.responseName
        )
    }
}
