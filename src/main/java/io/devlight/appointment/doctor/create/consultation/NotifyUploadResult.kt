/*
 * Posts to the upload result live data a pair of whether the code is 200 and the order id.
 */
package io.devlight.appointment.doctor.create.consultation

import io.devlight.core.common.network.ResponseStatusCode

private suspend fun notifyUploadResult(
    viewModel: DoctorConsultationCreateViewModel,
    code: Int,
    orderId: String
) {
    // For example, code 500 with order "42" posts false to "42".
    viewModel.value(
        viewModel.uploadFileResultLiveData,
        (ResponseStatusCode.OK_200.code == code) to orderId
    )
}
