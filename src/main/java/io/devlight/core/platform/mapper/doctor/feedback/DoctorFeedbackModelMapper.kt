/*
 * Copies a doctor review field by field between DoctorFeedbackRepoModel and DoctorFeedbackModel,
 * including the optional reply fields, and passes dates through as they are.
 */
package io.devlight.core.platform.mapper.doctor.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackRepoModel
import io.devlight.model.doctor.feedback.response.DoctorFeedbackModel

class DoctorFeedbackModelMapper : BaseMapper<DoctorFeedbackRepoModel, DoctorFeedbackModel>() {

    /**
     * A null isRecommends is stored as false, so a domain model with no recommendation comes back
     * from mapFrom as false, not null.
     */
    override fun mapTo(model: DoctorFeedbackModel): DoctorFeedbackRepoModel {
        return DoctorFeedbackRepoModel(
            id = model.id,
            message = model.message,
            date = model.date,
            rating = model.rating,
            isRecommends = model.isRecommends ?: false,
            authorName = model.authorName,
            responseMessage = model.responseMessage,
            responseDate = model.responseDate,
            responseName = model.responseName,
        )
    }

    /**
     * isRecommends is copied as is here, with no default applied in this direction.
     */
    override fun mapFrom(model: DoctorFeedbackRepoModel): DoctorFeedbackModel {
        return DoctorFeedbackModel(
                id = model.id,
                message = model.message,
                date = model.date,
                rating = model.rating,
                isRecommends = model.isRecommends,
                authorName = model.authorName,
                responseMessage = model.responseMessage,
                responseDate = model.responseDate,
                responseName = model.responseName,
            )
    }

}
