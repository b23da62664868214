package io.devlight.appointment.doctor.create

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.getNonNull

/**
 * An implementation of [MediatorLiveData] for the phone number.
 *
 * It observes the following sources:
 *
 * - The value of [DoctorAppointmentCreateViewModel.isCurrentUserAppointmentLiveData];
 * - The value of [DoctorAppointmentCreateViewModel.phoneInputLiveData];
 * - The value of [DoctorAppointmentCreateViewModel.phonePatientInputLiveData].
 *
 * It passes the current user's or the patient's phone input to
 * [DoctorAppointmentCreateViewModel.phoneValidator] and exposes the part of the validator's input
 * after [DoctorAppointmentCreateViewModel.phoneDigitPrefix], trimmed.
 *
 * @param viewModel The view model.
 */
internal class DoctorAppointmentCreateViewModelPhoneLiveData(
    private val viewModel: DoctorAppointmentCreateViewModel
) : MediatorLiveData<String>() {
    /**
     * Any of the three sources recomputes the whole value, so switching between user and patient
     * re-validates the other phone field.
     */
    init {
        addSource(viewModel.isCurrentUserAppointmentLiveData) {
            invalidate()
        }
        addSource(viewModel.phoneInputLiveData) {
            invalidate()
        }
        addSource(viewModel.phonePatientInputLiveData) {
            invalidate()
        }
    }

    /**
     * Invalidates current instance of [DoctorAppointmentCreateViewModelPhoneLiveData] composing its
     * value as a final string.
     */
    private fun invalidate() {
        // While the current-user flag is still null, the validator gets an empty string rather
        // than either phone input.
        viewModel.phoneValidator.inputLiveData.value = when {
            viewModel.isCurrentUserAppointmentLiveData.value == true -> {
                viewModel.phoneInputLiveData.value.getNonNull()
            }
            viewModel.isCurrentUserAppointmentLiveData.value == false -> {
                viewModel.phonePatientInputLiveData.value.getNonNull()
            }
            else -> {
                ""
            }
        }

        // If the prefix does not occur, substringAfter returns the whole input, so the exposed
        // value is then just the trimmed input.
        value = viewModel.phoneValidator.inputLiveData.value.getNonNull()
            .substringAfter(viewModel
                .phoneDigitPrefix).trim()
    }
}
