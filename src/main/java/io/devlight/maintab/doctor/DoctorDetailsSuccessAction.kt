/*
 * Binds a loaded doctor detail to a success callback and delivers it when the instance is invoked.
 */
package io.devlight.maintab.doctor

import io.devlight.model.doctor.DoctorDetailModel

class DoctorDetailsSuccessAction(
    private val onSuccess: (DoctorDetailModel) -> Unit,
    private val detail: DoctorDetailModel
) {
    operator fun invoke() = onSuccess(detail)

}
