/*
 * Checks the entered promo code for the selected doctor through the repository, then posts the
 * returned text with a success flag and the activation state.
 */
package io.devlight.appointment.doctor.create

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.network.ResponseStatusCode

class CheckPromoCodeAction(private val viewModel: DoctorAppointmentCreateViewModel) {

    suspend operator fun invoke() {
        // With no selected doctor, nothing is checked and nothing is posted.
        val doctor = viewModel.doctorLiveData.value ?: return
        val promoCode = viewModel.promoCodeInputLiveData.value.getNonNull()
        val promoTextAndCode = viewModel.appointmentRepository.checkPromoCode(
            doctorId = doctor.id,
            promoCode = promoCode
        )
        val statusCode = promoTextAndCode.first
        val promoText = promoTextAndCode.second
        // Only status 200 counts as success. Any other code marks the promo code as not activated.
        val isSuccess = statusCode == ResponseStatusCode.OK_200.code
        viewModel.postValue(viewModel.promoTextAndIsErrorLiveData, promoText.getNonNull() to isSuccess)
        viewModel.postValue(viewModel.isPromoCodeActivatedLiveData, isSuccess)
    }
}
