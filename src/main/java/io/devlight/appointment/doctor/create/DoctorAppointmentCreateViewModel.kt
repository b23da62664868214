package io.devlight.appointment.doctor.create

import androidx.lifecycle.MediatorLiveData

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.resource.loading.ActiveLoadingState
import io.devlight.core.platform.resource.request.AppointmentCreateCheckPromoCodeLaunchRequest
import io.devlight.core.platform.validator.email.EmailValidator
import io.devlight.core.platform.validator.user.UserInfoFieldValidator

class DoctorAppointmentCreateViewModel(

) : BaseAppointmentCreateViewModel() {

    private suspend fun createAppoint() =
        appointmentRepository
            .createAppointment(
                doctorId = doctorLiveData.value?.id ?: -1L,
                appointmentRequestModel = appointmentRequestModelMapper.mapTo(appointmentFilter)
            )
            .also {
                // The response passes through unchanged after being handed to
                // configureAppointmentResponse.
                configureAppointmentResponse(it)
            }

    private suspend fun handleFirstAppointment() {
        // Only checked while the user is still flagged as first-time. Stays true only if the first
        // page of up to 5 mapped appointments is empty. Once saved as false, this method never
        // recomputes it.
        if (userRepository.isFirstAppointment()) {
            userRepository
                .saveIsFirstAppointment(
                    appointmentModelMapper.mapFrom(
                        appointmentRepository.getAppointments(page = 1, limit = 5).appointments
                    ).isEmpty()
                )
        }
    }


    private class EmailLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel,
        private val emailValidator: EmailValidator
    ) : MediatorLiveData<String>() {
        /**
         * No initial invalidate. The value stays null until a source dispatches, which happens
         * once this mediator gains an active observer and a source holds a value.
         */
        init {
            this.addSource(
                viewModel.isCurrentUserAppointmentLiveData,
                ::onCurrentUserChanged
            )
            this.addSource(viewModel.emailInputLiveData, ::onEmailInputChanged)
            this.addSource(viewModel.emailPatientInputLiveData, ::onEmailPatientInputChanged)
        }

        private fun onCurrentUserChanged(isCurrentUserAppointment: Boolean?) = invalidate()
        private fun onEmailInputChanged(email: String?) = invalidate()
        private fun onEmailPatientInputChanged(email: String?) = invalidate()

        private fun invalidate() {
            // Switching between self and patient re-reads the matching input. While the flag is
            // still unset, the field is treated as empty.
            val email = when (viewModel.isCurrentUserAppointmentLiveData.value) {
                true -> viewModel.emailInputLiveData.value.getNonNull()
                false -> viewModel.emailPatientInputLiveData.value.getNonNull()
                else -> ""
            }
            // The validator receives the same text this emits, including "" when the flag is
            // unset.
            emailValidator.inputLiveData.value = email
            this.value = email
        }
    }

    private class NameLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel,
        private val nameValidator: UserInfoFieldValidator
    ) : MediatorLiveData<String>() {
        init {
            this.addSource(
                viewModel.isCurrentUserAppointmentLiveData,
                ::onCurrentUserChanged
            )
            this.addSource(viewModel.nameInputLiveData, ::onNameInputChanged)
            this.addSource(viewModel.namePatientInputLiveData, ::onNamePatientInputChanged)
        }

        private fun onCurrentUserChanged(isCurrentUserAppointment: Boolean?) = invalidate()
        private fun onNameInputChanged(name: String?) = invalidate()
        private fun onNamePatientInputChanged(name: String?) = invalidate()

        private fun invalidate() {
            val name = when (viewModel.isCurrentUserAppointmentLiveData.value) {
                true -> viewModel.nameInputLiveData.value.getNonNull()
                false -> viewModel.namePatientInputLiveData.value.getNonNull()
                else -> ""
            }
            nameValidator.inputLiveData.value = name
            this.value = name
        }
    }

    private class PatronymicLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel,
        private val patronymicValidator: UserInfoFieldValidator
    ) : MediatorLiveData<String>() {

        init {
            this.addSource(
                viewModel.isCurrentUserAppointmentLiveData,
                ::onCurrentUserChanged
            )
            this.addSource(viewModel.patronymicInputLiveData, ::onPatronymicInputChanged)
            this.addSource(viewModel.patronymicPatientInputLiveData, ::onPatronymicPatientInputChanged)
        }

        private fun onCurrentUserChanged(isCurrentUserAppointment: Boolean?) = invalidate()
        private fun onPatronymicInputChanged(patronymic: String?) = invalidate()
        private fun onPatronymicPatientInputChanged(patronymic: String?) = invalidate()

        private fun invalidate() {
            val patronymic = when (viewModel.isCurrentUserAppointmentLiveData.value) {
                true -> viewModel.patronymicInputLiveData.value.getNonNull()
                false -> viewModel.patronymicPatientInputLiveData.value.getNonNull()
                else -> ""
            }
            patronymicValidator.inputLiveData.value = patronymic
            this.value = patronymic
        }
    }

    /**
     * Takes the mediator as an argument rather than extending it. Invoking it once attaches both
     * sources and seeds the value.
     */
    private class IsLoyaltyProgramAvailableForUserLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel
    ) : (MediatorLiveData<Boolean>) -> Unit {

        override fun invoke(mediatorLiveData: MediatorLiveData<Boolean>) {
            mediatorLiveData.addSource(viewModel.isUserAvailableLiveData) {
                invalidate(viewModel, mediatorLiveData)
            }
            mediatorLiveData.addSource(viewModel.isLoyaltyAvailableLiveData) {
                invalidate(viewModel, mediatorLiveData)
            }
            invalidate(viewModel, mediatorLiveData)
        }

        private fun invalidate(
            viewModel: DoctorAppointmentCreateViewModel,
            mediatorLiveData: MediatorLiveData<Boolean>
        ) {
            // Both flags must be true. A null flag, from a source not yet loaded, counts as false.
            val viewEnabled = (viewModel.isLoyaltyAvailableLiveData.value.isTrue()
                    && viewModel.isUserAvailableLiveData.value.isTrue())
            // Writes only when the result differs, so observers are not re-notified with the same
            // value.
            if (mediatorLiveData.value != viewEnabled) {
                mediatorLiveData.value = viewEnabled
            }
        }
    }

    private class IsPromoCodeActionButtonEnabledLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel
    ) : (MediatorLiveData<Boolean>) -> Unit {

        override fun invoke(mediatorLiveData: MediatorLiveData<Boolean>) {
            mediatorLiveData.addSource(viewModel.promoCodeInputLiveData) {
                invalidateButtonEnabled(viewModel, mediatorLiveData)
            }
            invalidateButtonEnabled(viewModel, mediatorLiveData)
        }

        private fun invalidateButtonEnabled(
            viewModel: DoctorAppointmentCreateViewModel,
            mediatorLiveData: MediatorLiveData<Boolean>
        ) {
            // Null or empty input disables the button, while a single character enables it.
            val enabled = !viewModel.promoCodeInputLiveData.value.isNullOrEmpty()
            if (mediatorLiveData.value != enabled) {
                mediatorLiveData.value = enabled
            }
        }
    }

    private class IsPromoCodeTextEditableLiveData(
        private val viewModel: DoctorAppointmentCreateViewModel
    ) : (MediatorLiveData<Boolean>) -> Unit {

        override fun invoke(mediatorLiveData: MediatorLiveData<Boolean>) {
            mediatorLiveData.addSource(viewModel.isPromoCodeActivatedLiveData) {
                invalidateEditable(viewModel, mediatorLiveData)
            }
            mediatorLiveData.addSource(viewModel.loadingLiveData) {
                invalidateEditable(viewModel, mediatorLiveData)
            }
            // Computes an initial value at once, because the sources only call back after they
            // have emitted.
            invalidateEditable(viewModel, mediatorLiveData)
        }

        private fun invalidateEditable(
            viewModel: DoctorAppointmentCreateViewModel,
            mediatorLiveData: MediatorLiveData<Boolean>
        ) {
            // Not editable once activated or while a promo code check is running
            val editable = viewModel.isPromoCodeActivatedLiveData.value.isNullOrFalse()
                    && (viewModel.loadingLiveData.value?.request != AppointmentCreateCheckPromoCodeLaunchRequest
                    || viewModel.loadingLiveData.value !is ActiveLoadingState)

            // Assigns only on change, because LiveData notifies observers on every set, even when
            // the value is equal. The first call always assigns, since the mediator starts out
            // null.
            if (mediatorLiveData.value != editable) {
                mediatorLiveData.value = editable
            }
        }
    }
}
