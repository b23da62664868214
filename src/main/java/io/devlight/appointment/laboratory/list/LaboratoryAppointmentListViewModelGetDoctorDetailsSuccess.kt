/*
 * A suspend function that passes the loaded doctor details straight to the success callback.
 */
package io.devlight.appointment.laboratory.list

import io.devlight.model.doctor.DoctorDetailModel

suspend fun laboratoryAppointmentListViewModelGetDoctorDetailsSuccess(
onSuccess: (DoctorDetailModel) -> Unit,
    model: DoctorDetailModel
) {
    onSuccess(model)
}
