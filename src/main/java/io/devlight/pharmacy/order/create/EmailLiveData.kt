/*
 * Merges the order-owner flag and the two email inputs into one value: the user's own email when
 * the order is for the current user, the patient's email otherwise. Each recomputed value is also
 * copied into the validator's input.
 */
package io.devlight.pharmacy.order.create

import androidx.lifecycle.MediatorLiveData

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.validator.email.EmailValidator

class EmailLiveData(
    private val viewModel: PharmacyOrderCreateViewModel,
    private val emailValidator: EmailValidator
) : MediatorLiveData<String>() {

    init {
        addSource(viewModel.isCurrentUserOrderLiveData) { invalidate() }
        addSource(viewModel.emailInputLiveData) { invalidate() }
        addSource(viewModel.emailPatientInputLiveData) { invalidate() }
    }

    private fun invalidate() {
        // While the owner flag is still null, the value is an empty string rather than either
        // input.
        value = when (viewModel.isCurrentUserOrderLiveData.value) {
            true -> viewModel.emailInputLiveData.value.getNonNull()
            false -> viewModel.emailPatientInputLiveData.value.getNonNull()
            else -> ""
        }.also {
            emailValidator.inputLiveData.value = it
        }
    }
}
