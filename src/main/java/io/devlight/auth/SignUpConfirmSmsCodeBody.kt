/*
 * Confirms the entered SMS code for the adjusted phone number and returns the raw status code and
 * message pair to the caller.
 */
package io.devlight.auth

import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.network.ResponseStatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthViewModel.signUpConfirmSmsCodeBody(): Pair<Int, String?> {
    val signUpConfirmSmsCodeResult = authRepository.signUpConfirmSmsCode(
        modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.getNonNullString()).toString(),
        smsInputLiveData.value.getNonNullString()
    )
    // On 406 the received code is cleared and the message is posted as the SMS error; any other
    // status advances to SIGN_UP_PASSWORD.
    if (signUpConfirmSmsCodeResult.first == ResponseStatusCode.WRONG_DATA_406.code) {
        receivedSmsLiveData.postValue("")
        smsErrorTextLiveData.postValue(signUpConfirmSmsCodeResult.second)
    } else {
        withContext(Dispatchers.Main) {
            setAuthStep(AuthStep.SIGN_UP_PASSWORD)
        }
    }
    return signUpConfirmSmsCodeResult
}
