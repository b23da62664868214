/*
 * Signs in with the adjusted phone and password inputs and returns the next auth step: FINISH when
 * sign-in succeeds, otherwise TAC_AND_PP or FILL_PROFILE depending on the stored user's acceptance
 * flag.
 */
package io.devlight.auth

import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isNullOrFalse

suspend fun AuthViewModel.signInBody(): AuthStep {
    val authStep: AuthStep
    if (authRepository.signIn(
            modifyPhoneInputBeforeConfirmation(phoneInputLiveData.value.getNonNullString()).toString(),
            modifyPasswordInputBeforeConfirmation(passwordInputLiveData.value.getNonNullString()).toString()
        )
    ) {
        authStep = AuthStep.FINISH
    } else {
        // The current step is pushed and snapshotted into innerStepStack before the flow moves
        // away from it.
        stepStack.push(stepLiveData.value)
        innerStepStack = stepStack.toTypedArray()
        authStep = userRepository.getUser()?.let { userMapper.mapFrom(it) }.let {
            if (it?.isTacAndPpAccepted.isNullOrFalse()) {
                AuthStep.TAC_AND_PP
            } else {
                AuthStep.FILL_PROFILE
            }
        }
    }
    return authStep
}
