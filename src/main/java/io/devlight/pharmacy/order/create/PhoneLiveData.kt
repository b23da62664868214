/*
 * Chooses between the current user's phone and the patient's phone, according to the owner flag,
 * whenever any of the three sources emits. The chosen input goes to the validator. Its own value
 * is that input with the prefix and surrounding whitespace removed. Unlike the patronymic logic, a
 * null flag falls back to the current user's phone.
 */
package io.devlight.pharmacy.order.create

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.validator.phone.PhoneValidator

class PhoneLiveData(
    private val viewModel: PharmacyOrderCreateViewModel,
    private val phoneValidator: PhoneValidator
) : MediatorLiveData<String>() {

    init {
        addSource(viewModel.isCurrentUserOrderLiveData) { invalidate() }
        addSource(viewModel.phoneInputLiveData) { invalidate() }
        addSource(viewModel.phonePatientInputLiveData) { invalidate() }
    }

    private fun invalidate() {
        val phone = when (viewModel.isCurrentUserOrderLiveData.value) {
            true -> viewModel.phoneInputLiveData.value.getNonNull()
            false -> viewModel.phonePatientInputLiveData.value.getNonNull()
            else -> viewModel.phoneInputLiveData.value.getNonNull()
        }
        phoneValidator.inputLiveData.value = phone
        // The value is read back from the validator's input rather than from phone. substringAfter
        // keeps the whole string when the prefix is absent, so for prefix P the input "P 123"
        // becomes "123" and "123" stays "123".
        value = phoneValidator.inputLiveData.value.getNonNull()
            .substringAfter(viewModel.phoneSpecialSymbolPrefix)
            .trim()
    }
}
