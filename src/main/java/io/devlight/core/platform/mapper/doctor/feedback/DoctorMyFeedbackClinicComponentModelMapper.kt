/*
 * Copies the clinic part of a user's own review (its id, rating and message) between
 * DoctorFeedbackClinicComponentRepoModel and DoctorMyFeedbackClinicComponentModel, with no
 * conversion in either direction. DoctorMyFeedbackModelMapper calls it only when the review has a
 * clinic.
 */
package io.devlight.core.platform.mapper.doctor.feedback

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.doctor.feedback.response.DoctorFeedbackClinicComponentRepoModel
import io.devlight.model.doctor.feedback.response.DoctorMyFeedbackClinicComponentModel

class DoctorMyFeedbackClinicComponentModelMapper : BaseMapper<DoctorFeedbackClinicComponentRepoModel, DoctorMyFeedbackClinicComponentModel>() {

    override fun mapTo(model: DoctorMyFeedbackClinicComponentModel): DoctorFeedbackClinicComponentRepoModel {
        return DoctorFeedbackClinicComponentRepoModel(
            id = model.id,
            rating = model.rating,
            message = model.message,
        )
    }

    override fun mapFrom(model: DoctorFeedbackClinicComponentRepoModel): DoctorMyFeedbackClinicComponentModel {
        return DoctorMyFeedbackClinicComponentModel(
            id = model.id,
            rating = model.rating,
            message = model.message,
        )
    }
}
