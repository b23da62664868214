/*
 * Assembles a user's own review from a doctor part, an optional clinic part and extra-consultation
 * details, converting between DoctorMyFeedbackRepoModel and DoctorMyFeedbackModel. The injected
 * component mappers handle the two parts, and the remaining fields are copied unchanged.
 */
package io.devlight.core.platform.mapper.doctor.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.doctor.feedback.response.DoctorMyFeedbackRepoModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackModel

class DoctorMyFeedbackModelMapper(
    private val feedbackDoctorComponentMapper: DoctorMyFeedbackDoctorComponentModelMapper,
    private val feedbackClinicComponentMapper: DoctorMyFeedbackClinicComponentModelMapper,
) : BaseMapper<DoctorMyFeedbackRepoModel, DoctorMyFeedbackModel>() {

    /**
     * A null clinic stays null and never reaches the clinic mapper, while doctor goes to its
     * mapper with no null check. mapFrom follows the same pattern.
     */
    override fun mapTo(model: DoctorMyFeedbackModel): DoctorMyFeedbackRepoModel {
        return DoctorMyFeedbackRepoModel(
            id = model.id,
            phone = model.phone,
            clinic = model.clinic?.let(feedbackClinicComponentMapper::mapTo),
            doctor = model.doctor.let(feedbackDoctorComponentMapper::mapTo),
            isExtraConsult = model.isExtraConsult,
            extraConsultPrice = model.extraConsultPrice,
            extraConsultImageUrl = model.extraConsultImageUrl,
        )
    }

    override fun mapFrom(model: DoctorMyFeedbackRepoModel): DoctorMyFeedbackModel {
        return DoctorMyFeedbackModel(
            id = model.id,
            phone = model.phone,
            clinic = model.clinic?.let(feedbackClinicComponentMapper::mapFrom),
            doctor = model.doctor.let(feedbackDoctorComponentMapper::mapFrom),
            isExtraConsult = model.isExtraConsult,
            extraConsultPrice = model.extraConsultPrice,
            extraConsultImageUrl = model.extraConsultImageUrl
        )
    }
}
