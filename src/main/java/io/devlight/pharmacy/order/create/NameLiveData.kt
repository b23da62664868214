/*
 * Merges the order-owner flag and the two name inputs into one value: the user's own name when the
 * order is for the current user, the patient's name otherwise. Each recomputed value is also
 * copied into the validator's input.
 */
package io.devlight.pharmacy.order.create

import androidx.lifecycle.MediatorLiveData

import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.validator.user.UserInfoFieldValidator

class NameLiveData(
    private val viewModel: PharmacyOrderCreateViewModel,
    private val nameValidator: UserInfoFieldValidator
) : MediatorLiveData<String>() {

    init {
        addSource(viewModel.isCurrentUserOrderLiveData) { invalidate() }
        addSource(viewModel.nameInputLiveData) { invalidate() }
        addSource(viewModel.namePatientInputLiveData) { invalidate() }
    }

    private fun invalidate() {
        // While the owner flag is still null, the value is an empty string rather than either
        // input.
        value = when (viewModel.isCurrentUserOrderLiveData.value) {
            true -> viewModel.nameInputLiveData.value.getNonNull()
            false -> viewModel.namePatientInputLiveData.value.getNonNull()
            else -> ""
        }.also {
            nameValidator.inputLiveData.value = it
        }
    }
}
