/*
 * Holds the surname for the order, taken from the user's own input or the patient's input
 * depending on whether the order is for the current user. A change to the flag or to either input
 * recomputes it and copies it into the validator.
 */
package io.devlight.pharmacy.order.create

import androidx.lifecycle.MediatorLiveData

import io.devlight.core.common.extension.nonNull
import io.devlight.core.platform.validator.user.UserInfoFieldValidator

class SurnameLiveDataMediator(
  private val viewModel: PharmacyOrderCreateViewModel,
  private val surnameValidator: UserInfoFieldValidator
) : MediatorLiveData<String>() {

  private fun invalidate() {
    // A flag that is not yet set (null) gives an empty surname.
    val surname = when (viewModel.isCurrentUserOrderLiveData.value) {
      true -> viewModel.surnameInputLiveData.value.nonNull
      false -> viewModel.surnamePatientInputLiveData.value.nonNull
      else -> ""
    }
    // The validator input is set before this LiveData's own value, so observers find the validator
    // already holding the same text.
    surnameValidator.inputLiveData.value = surname
    value = surname
  }

  init {
    addSource(viewModel.isCurrentUserOrderLiveData) { invalidate() }
    addSource(viewModel.surnameInputLiveData) { invalidate() }
    addSource(viewModel.surnamePatientInputLiveData) { invalidate() }
  }
}
