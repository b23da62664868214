/*
 * Turns a repository-level doctor feedback request into the network request model, and only this
 * direction is overridden. The request carries both halves of the feedback, clinic and doctor,
 * plus the extra consult data, including an image file and a flag for removing the existing image
 * URL.
 */
package io.devlight.data.repository.impl.mapper.feedback

import io.devlight.core.common.extension.getNonNull
import io.devlight.data.network.model.doctor.feedback.request.DoctorFeedbackRequestNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.feedback.request.DoctorFeedbackRequestRepoModel

class DoctorFeedbackRequestRepoModelMapper : BaseRepoMapper<DoctorFeedbackRequestRepoModel,
        Any, DoctorFeedbackRequestNetModel>() {

    override fun mapRepoToNet(repoModel: DoctorFeedbackRequestRepoModel): DoctorFeedbackRequestNetModel {
        return DoctorFeedbackRequestNetModel(
                id = repoModel.id,
                phone = getNonNull(repoModel.phone),
                clinicId = repoModel.clinicId,
                clinicRating = repoModel.clinicRating,
                clinicMessage = repoModel.clinicMessage,
                doctorId = repoModel.doctorId,
                isDoctorRecommended = repoModel.isDoctorRecommended,
                doctorRating = repoModel.doctorRating,
                doctorMessage = repoModel.doctorMessage,
                isExtraConsult = repoModel.isExtraConsult,
                extraConsultPrice = repoModel.extraConsultPrice,
                extraConsultImageUrl = repoModel.extraConsultImageUrl,
                extraConsultImageFile = repoModel.extraConsultImageFile,
                shouldRemoveExtraConsultImageUrl = repoModel.shouldRemoveExtraConsultImageUrl
        )
    }
}
