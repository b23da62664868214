/*
 * Seeds the contact inputs from the stored user. It loads and maps the user, then on the main
 * thread fills the phone, name, surname, patronymic and email LiveData. It returns early without
 * changes if no user is stored.
 */
package io.devlight.pharmacy.order.create

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RestoreStateLoader(
    private val viewModel: PharmacyOrderCreateViewModel
) {

    suspend operator fun invoke() {
        val user = viewModel.userMapper.mapFrom(viewModel.userRepository.getUser() ?: return)

        // The writes below use setValue, which must run on the main thread, hence the switch.
        withContext(Dispatchers.Main) {
            val phone = viewModel.modifyPhoneInputBeforeValidation(user.phone)
            viewModel.phoneInputLiveData.value = phone
            // The patient phone field also starts with the user's own number.
            viewModel.phonePatientInputLiveData.value = phone
            viewModel.nameInputLiveData.value = user.name
            viewModel.surnameInputLiveData.value = user.surname
            viewModel.patronymicInputLiveData.value = user.patronymic
            viewModel.emailInputLiveData.value = user.email
        }
    }
}
