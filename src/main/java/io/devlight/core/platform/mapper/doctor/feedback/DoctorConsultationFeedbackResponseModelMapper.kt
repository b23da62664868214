/*
 * Maps a page of consultation reviews between DoctorFeedbackResponseModel and
 * ReviewDoctorRepoModel. The list is called feedbacks on the domain side and item on the
 * repository side, and total is copied unchanged. The injected
 * DoctorConsultationFeedbackModelMapper does all the per-review conversion, including the two-flag
 * recommendation encoding.
 */
package io.devlight.core.platform.mapper.doctor.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.telemed.ReviewDoctorRepoModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackResponseModel

class DoctorConsultationFeedbackResponseModelMapper(
    private val doctorFeedbackModelMapper: DoctorConsultationFeedbackModelMapper,
) : BaseMapper<ReviewDoctorRepoModel, DoctorFeedbackResponseModel>() {

    override fun mapTo(model: DoctorFeedbackResponseModel): ReviewDoctorRepoModel {
        return ReviewDoctorRepoModel(
            item = doctorFeedbackModelMapper.mapTo(model.feedbacks),
            total = model.total,
        )
    }

    override fun mapFrom(model: ReviewDoctorRepoModel): DoctorFeedbackResponseModel {
        return DoctorFeedbackResponseModel(
            feedbacks = doctorFeedbackModelMapper.mapFrom(model.item),
            total = model.total
        )
    }
}
