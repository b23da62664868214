/*
 * Adapts a two-argument feedback callback into a one-argument doctor callback by supplying the
 * clinic id fixed at construction.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.model.doctor.DoctorDetailModel

class CreateFeedbackClickAction(
    private val onCreateFeedbackSuccess: (DoctorDetailModel, Long) -> Unit,
    private val clinicId: Long
) : (DoctorDetailModel) -> Unit {
    override fun invoke(doctor: DoctorDetailModel) {
        onCreateFeedbackSuccess(doctor, clinicId)
    }
}
