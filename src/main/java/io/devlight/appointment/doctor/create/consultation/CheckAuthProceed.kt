/*
 * When isNotAuth is true, the view model's phone input is passed to onSmsVerify; otherwise
 * onSuccess runs.
 */
package io.devlight.appointment.doctor.create.consultation

private suspend fun checkAuthProceed(
    isNotAuth: Boolean,
    onSmsVerify: (String) -> Unit,
    viewModel: DoctorConsultationCreateViewModel,
    onSuccess: () -> Unit
) {
    if (isNotAuth) {
        // If the live data holds null, toString yields the text "null", which is what gets passed
        // on.
        onSmsVerify(viewModel.phoneInputLiveData.value.toString())
    } else {
        onSuccess.invoke()
    }
}
