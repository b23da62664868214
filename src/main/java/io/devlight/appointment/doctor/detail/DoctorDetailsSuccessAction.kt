/*
 * Suspending wrapper that passes the doctor fixed at construction to the success callback each
 * time it is invoked.
 */
package io.devlight.appointment.doctor.detail

import io.devlight.model.doctor.DoctorDetailModel

class DoctorDetailsSuccessAction(
    private val onSuccess: (DoctorDetailModel) -> Unit,
    private val doctor: DoctorDetailModel
) {
    suspend operator fun invoke() {
        onSuccess(doctor)
    }
}
