/*
 * Mirrors whichever surname input applies, depending on whether the appointment is for the current
 * user, and keeps the surname validator's input in step with it.
 */
package io.devlight.appointment.doctor.create

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.validator.user.UserInfoFieldValidator

/**
 * Surname of the current user or of the patient, depending on whose appointment is created
 */
class DoctorAppointmentCreateViewModelSurnameLiveData(
    private val viewModel: DoctorAppointmentCreateViewModel,
    private val surnameValidator: UserInfoFieldValidator,
) : MediatorLiveData<String?>() {

    init {
        addSource(viewModel.isCurrentUserAppointmentLiveData) { invalidate() }
        addSource(viewModel.surnameInputLiveData) { invalidate() }
        addSource(viewModel.surnamePatientInputLiveData) { invalidate() }
    }

    private fun invalidate() {
        // A change in any of the three sources triggers a new pick: true takes the user's own
        // surname input, false the patient's, and a null flag gives an empty string.
        val value = when (viewModel.isCurrentUserAppointmentLiveData.value) {
            true -> viewModel.surnameInputLiveData.value.nonNull
            false -> viewModel.surnamePatientInputLiveData.value.nonNull
            else -> ""
        }

        surnameValidator.inputLiveData.value = value
        this.value = value
    }
}
