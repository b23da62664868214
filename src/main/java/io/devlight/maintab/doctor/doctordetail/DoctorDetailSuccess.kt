/*
 * Suspending wrapper that passes the loaded doctor detail model straight to onSuccess.
 */
package io.devlight.maintab.doctor.doctordetail

import io.devlight.model.doctor.DoctorDetailModel

internal suspend fun doctorDetailSuccess(
    onSuccess: (DoctorDetailModel) -> Unit,
    result: DoctorDetailModel
) {
    onSuccess(result)
}
