/*
 * Passes the doctor detail to the given success callback unchanged.
 */
package io.devlight.maintab.doctor.search

import io.devlight.model.doctor.DoctorDetailModel

internal fun notifyDoctorDetailsSuccess(
    onSuccess: (DoctorDetailModel) -> Unit,
    doctorDetail: DoctorDetailModel
) {
    onSuccess(doctorDetail)
}
