/*
 * Feedback record that nests a required doctor component and an optional clinic; every field has a
 * default, so a no-argument instance has id -1 and a default doctor.
 */
package io.devlight.data.repository.model.doctor.feedback.response

data class DoctorMyFeedbackRepoModel(
    val id: Long = -1,
    val phone: String = "",
    val clinic: DoctorFeedbackClinicComponentRepoModel? = null,
    val doctor: DoctorMyFeedbackDoctorComponentRepoModel = DoctorMyFeedbackDoctorComponentRepoModel(),
    val isExtraConsult: Boolean = false,
    val extraConsultPrice: Int? = null,
    val extraConsultImageUrl: String? = null
)
