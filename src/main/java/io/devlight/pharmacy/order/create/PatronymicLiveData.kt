/*
 * Merges the order-owner flag with the current user's and the patient's patronymic inputs into one
 * value. Whenever any of the three sources emits, it picks one input, writes it into the
 * validator's input and also sets it as its own value, so the validator and observers see the same
 * string.
 */
package io.devlight.pharmacy.order.create

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.validator.user.UserInfoFieldValidator

class PatronymicLiveData(
    private val viewModel: PharmacyOrderCreateViewModel,
    private val patronymicValidator: UserInfoFieldValidator
) : MediatorLiveData<String>() {

    init {
        addSource(viewModel.isCurrentUserOrderLiveData) { invalidate() }
        addSource(viewModel.patronymicInputLiveData) { invalidate() }
        addSource(viewModel.patronymicPatientInputLiveData) { invalidate() }
    }

    private fun invalidate() {
        // A flag that is still null yields an empty string rather than either input, so the
        // validator is also given empty input until the owner is known.
        val patronymic = when (viewModel.isCurrentUserOrderLiveData.value) {
            true -> viewModel.patronymicInputLiveData.value.getNonNull()
            false -> viewModel.patronymicPatientInputLiveData.value.getNonNull()
            else -> ""
        }
        patronymicValidator.inputLiveData.value = patronymic
        value = patronymic
    }
}
