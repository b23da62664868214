/*
 * Converts a page of doctor feedbacks between network and repository models. The feedbacks field
 * is handed to the injected DoctorFeedbackRepoModelMapper in both directions, so per-feedback
 * field handling lives there, while the total and filtered counters are copied unchanged.
 */
package io.devlight.data.repository.impl.mapper.feedback

import io.devlight.data.network.model.doctor.feedback.response.DoctorFeedbackResponseNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackResponseRepoModel

/**
 * The per-feedback mapper is supplied through the constructor rather than created here.
 */
class DoctorFeedbackResponseRepoModelMapper(
        private val doctorFeedbackRepoModelMapper: DoctorFeedbackRepoModelMapper
) : BaseRepoMapper<DoctorFeedbackResponseRepoModel, Any, DoctorFeedbackResponseNetModel>() {

    override fun mapNetToRepo(netModel: DoctorFeedbackResponseNetModel): DoctorFeedbackResponseRepoModel {
        return DoctorFeedbackResponseRepoModel(
                feedbacks = doctorFeedbackRepoModelMapper.mapNetToRepo(netModel.feedbacks),
                total = netModel.total,
                filtered = netModel.filtered
        )
    }

    override fun mapRepoToNet(repoModel: DoctorFeedbackResponseRepoModel): DoctorFeedbackResponseNetModel {
        return DoctorFeedbackResponseNetModel(
                feedbacks = doctorFeedbackRepoModelMapper.mapRepoToNet(repoModel.feedbacks),
                total = repoModel.total,
                filtered = repoModel.filtered
        )
    }
}
