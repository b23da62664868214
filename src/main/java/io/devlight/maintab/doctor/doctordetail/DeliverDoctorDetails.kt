/*
 * Hands a ready doctor detail model straight to the success callback.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.DoctorDetailModel

internal suspend fun deliverDoctorDetails(
    onSuccess: (DoctorDetailModel) -> Unit, model: DoctorDetailModel
) {
    onSuccess(model)
}
