/*
 * A suspending helper that forwards the doctor details unchanged to the given success callback.
 */
package io.devlight.host.main

import io.devlight.model.doctor.DoctorDetailModel

private suspend fun notifyDoctorDetailsSuccess(
    onSuccess: (DoctorDetailModel) -> Unit,
    doctorDetails: DoctorDetailModel
) {
    onSuccess(doctorDetails)
}
