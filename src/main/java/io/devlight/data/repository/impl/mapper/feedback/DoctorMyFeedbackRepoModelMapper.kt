/*
 * Builds the repository model of a doctor's own feedback from the network model, and only that
 * direction is overridden. The clinic and doctor parts are delegated to their component mappers,
 * while the remaining fields are copied unchanged.
 */
package io.devlight.data.repository.impl.mapper.feedback

import io.devlight.data.network.model.doctor.feedback.response.DoctorMyFeedbackNetModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.doctor.feedback.response.DoctorMyFeedbackRepoModel

class DoctorMyFeedbackRepoModelMapper(
        private val feedbackDoctorComponentMapper: DoctorFeedbackDoctorComponentRepoModelMapper,
        private val feedbackClinicComponentMapper: DoctorFeedbackClinicComponentRepoModelMapper
) : BaseRepoMapper<DoctorMyFeedbackRepoModel, Any, DoctorMyFeedbackNetModel>() {

    override fun mapNetToRepo(netModel: DoctorMyFeedbackNetModel): DoctorMyFeedbackRepoModel {
        return DoctorMyFeedbackRepoModel(
                id = netModel.id,
                phone = netModel.phone,
                clinic = netModel.clinic?.let { feedbackClinicComponentMapper.mapNetToRepo(it) },
                doctor = feedbackDoctorComponentMapper.mapNetToRepo(netModel.doctor),
                isExtraConsult = netModel.isExtraConsult,
                extraConsultPrice = netModel.extraConsultPrice,
                extraConsultImageUrl = netModel.extraConsultImageUrl
        )
    }
}
