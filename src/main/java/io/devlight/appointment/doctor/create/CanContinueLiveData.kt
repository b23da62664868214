/*
 * Computes whether the appointment creation flow may continue from its current step. The mediator
 * re-runs one check whenever any of its thirteen view model sources emits, and the check reads the
 * current values of those sources rather than the emitted value. On the main info step a clinic
 * and a service must be chosen. On the personal info step every validator and the terms rule must
 * pass. Any other step, or a null step, leaves the value unchanged.
 */
package io.devlight.appointment.doctor.create

import androidx.lifecycle.MediatorLiveData

import io.devlight.core.common.extension.isFalse
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.core.platform.validator.user.UserInfoFieldValidator

class CanContinueLiveData(
    private val viewModel: DoctorAppointmentCreateViewModel,
    private val nameValidator: UserInfoFieldValidator,
    private val surnameValidator: UserInfoFieldValidator,
    private val patronymicValidator: UserInfoFieldValidator,
    private val emailValidator: EmailValidator
) : MediatorLiveData<Boolean>() {

    init {
        addSource(viewModel.stepLiveData) { invalidate() }
        addSource(viewModel.isCurrentUserAppointmentLiveData) { invalidate() }
        addSource(viewModel.doctorLiveData) { invalidate() }
        addSource(viewModel.clinicLiveData) { invalidate() }
        addSource(viewModel.serviceLiveData) { invalidate() }
        addSource(viewModel.timeSlotLiveData) { invalidate() }
        addSource(viewModel.phoneLiveData) { invalidate() }
        addSource(viewModel.nameLiveData) { invalidate() }
        addSource(viewModel.surnameLiveData) { invalidate() }
        addSource(viewModel.patronymicLiveData) { invalidate() }
        addSource(viewModel.emailLiveData) { invalidate() }
        addSource(viewModel.isTacAgreementLiveData) { invalidate() }
        addSource(viewModel.isUserAvailableLiveData) { invalidate() }
    }

    // Each step only checks the fields shown on that step
    private fun invalidate() {
        when (viewModel.stepLiveData.value) {
            DoctorAppointmentCreateStep.MAIN_INFO -> {
                // A clinic with id -1 counts as not chosen, and so does a service whose id is null
                // or empty.
                value = listOf(
                    viewModel.clinicLiveData.value?.takeIf { it.id != -1L } != null,
                    viewModel.serviceLiveData.value?.id.isNullOrEmpty().not()
                ).all { it }
            }

            DoctorAppointmentCreateStep.PERSONAL_INFO -> {
                value = when {
                    // A null validity counts as invalid, so a field that has not been validated
                    // yet blocks continuing.
                    viewModel.phoneValidator.isValidLiveData.value.isNullOrFalse() -> false
                    nameValidator.isValidLiveData.value.isNullOrFalse() -> false
                    surnameValidator.isValidLiveData.value.isNullOrFalse() -> false
                    patronymicValidator.isValidLiveData.value.isNullOrFalse() -> false
                    // Email is optional: empty input passes, but any entered text must also be
                    // valid.
                    emailValidator.inputLiveData.value.isNullOrEmpty().not() && emailValidator.isValidLiveData.value.isNullOrFalse() -> false
                    // Blocks only when user availability and terms agreement are both false.
                    viewModel.isUserAvailableLiveData.value.isFalse() && viewModel.isTacAgreementLiveData.value.isFalse() -> false
                    else -> true
                }
            }

            else -> { /* do nothing */
            }
        }
    }
}
