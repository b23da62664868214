/*
 * Builds the repository form of a doctor review request from the domain
 * DoctorFeedbackRequestModel, and only this direction is defined here. Every field is copied under
 * the same name with no defaults or conversion: the clinic rating, the doctor rating and
 * recommendation, and the extra consultation price and image. Null values therefore reach the
 * repository model unchanged.
 */
package io.devlight.core.platform.mapper.doctor.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.doctor.feedback.request.DoctorFeedbackRequestRepoModel
import io.devlight.model.doctor.feedback.request.DoctorFeedbackRequestModel

class DoctorFeedbackRequestModelMapper : BaseMapper<DoctorFeedbackRequestRepoModel, DoctorFeedbackRequestModel>() {

    override fun mapTo(model: DoctorFeedbackRequestModel): DoctorFeedbackRequestRepoModel {
        return DoctorFeedbackRequestRepoModel(
            id = model.id,
            phone = model.phone,
            clinicId = model.clinicId,
            clinicRating = model.clinicRating,
            clinicMessage = model.clinicMessage,
            doctorId = model.doctorId,
            isDoctorRecommended = model.isDoctorRecommended,
            doctorRating = model.doctorRating,
            doctorMessage = model.doctorMessage,
            isExtraConsult = model.isExtraConsult,
            extraConsultPrice = model.extraConsultPrice,
            extraConsultImageUrl = model.extraConsultImageUrl,
            extraConsultImageFile = model.extraConsultImageFile,
            shouldRemoveExtraConsultImageUrl = model.shouldRemoveExtraConsultImageUrl,
        )
    }

}
