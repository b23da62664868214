/*
 * Pairs a doctor detail with its success callback; execute() passes the stored detail to that
 * callback.
 */
package io.devlight.maintab

import io.devlight.model.doctor.DoctorDetailModel

internal class DoctorSuccessTask(
    private val onSuccess: (DoctorDetailModel) -> Unit,
    private val doctorDetail: DoctorDetailModel
) {
    fun execute() {
        onSuccess.invoke(doctorDetail)
    }
}
