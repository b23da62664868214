/*
 * Maps a filtered page of doctor reviews between DoctorFeedbackResponseModel and
 * DoctorFeedbackResponseRepoModel. total and filtered are copied unchanged. The feedbacks go
 * through the injected DoctorFeedbackModelMapper, so its rule of storing a missing recommendation
 * as false applies to the feedbacks that mapTo writes.
 */
package io.devlight.core.platform.mapper.doctor.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackResponseRepoModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackResponseModel

class DoctorFeedbackResponseModelMapper(
    private val doctorFeedbackModelMapper: DoctorFeedbackModelMapper,
) : BaseMapper<DoctorFeedbackResponseRepoModel, DoctorFeedbackResponseModel>() {

    override fun mapTo(model: DoctorFeedbackResponseModel): DoctorFeedbackResponseRepoModel {
        return DoctorFeedbackResponseRepoModel(
            feedbacks = doctorFeedbackModelMapper.mapTo(model.feedbacks),
            total = model.total,
            filtered = model.filtered,
        )
    }

    override fun mapFrom(model: DoctorFeedbackResponseRepoModel): DoctorFeedbackResponseModel {
        return DoctorFeedbackResponseModel(
            feedbacks = doctorFeedbackModelMapper.mapFrom(model.feedbacks),
            total = model.total,
            filtered = model.filtered,
        )
    }
}
