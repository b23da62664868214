/*
 * Copies the doctor part of a user's own review (id, rating, message and recommendation) between
 * DoctorMyFeedbackDoctorComponentRepoModel and DoctorMyFeedbackDoctorComponentModel. Unlike
 * DoctorFeedbackModelMapper, it passes isRecommends through untouched in both directions and
 * applies no false default.
 */
package io.devlight.core.platform.mapper.doctor.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.doctor.feedback.response.DoctorMyFeedbackDoctorComponentRepoModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackDoctorComponentModel

class DoctorMyFeedbackDoctorComponentModelMapper : BaseMapper<DoctorMyFeedbackDoctorComponentRepoModel, DoctorMyFeedbackDoctorComponentModel>() {

    override fun mapTo(model: DoctorMyFeedbackDoctorComponentModel): DoctorMyFeedbackDoctorComponentRepoModel {
        return DoctorMyFeedbackDoctorComponentRepoModel(
            id = model.id,
            rating = model.rating,
            message = model.message,
            isRecommends = model.isRecommends,
        )
    }

    override fun mapFrom(model: DoctorMyFeedbackDoctorComponentRepoModel): DoctorMyFeedbackDoctorComponentModel {
        return DoctorMyFeedbackDoctorComponentModel(
            id = model.id,
            rating = model.rating,
            message = model.message,
            isRecommends = model.isRecommends,
        )
    }
}
