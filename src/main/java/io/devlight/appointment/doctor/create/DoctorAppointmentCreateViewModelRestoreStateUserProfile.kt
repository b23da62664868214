/*
 * Loads the stored user and, on the main thread, fills the form's phone, name, surname, patronymic
 * and email inputs from it.
 */
package io.devlight.appointment.doctor.create

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Restores current user profile.
 */
internal suspend fun DoctorAppointmentCreateViewModel.restoreUserProfile() {
    // With no stored user the function returns early, leaving every input unchanged.
    val user = userRepository.getUser()?.run {
        userMapper.mapFrom(this)
    } ?: return

    // LiveData values may only be set on the main thread.
    withContext(Dispatchers.Main) {
        // One modified phone value seeds both the user's and the patient's phone input.
        modifyPhoneInputBeforeValidation(user.phone).run {
            phoneInputLiveData.value = this
            phonePatientInputLiveData.value = this
        }
        nameInputLiveData.value = user.name
        surnameInputLiveData.value = user.surname
        patronymicInputLiveData.value = user.patronymic
        emailInputLiveData.value = user.email
    }
}
