/*
 * Picks the next auth step: sign-in when the user or token is missing, otherwise profile filling
 * or terms acceptance after first setting sign-in; a complete user throws.
 */
package io.devlight.auth

import io.devlight.model.UserModel

internal fun AuthViewModel.applyAuthStep(user: UserModel?, hasToken: Boolean) {
    val nextStep = if (user == null || !hasToken) {
        AuthStep.SIGN_IN
    } else if (!user.isRequiredFieldsFilled) {
        setAuthStep(AuthStep.SIGN_IN)
        AuthStep.FILL_PROFILE
    } else if (!user.isTacAndPpAccepted) {
        setAuthStep(AuthStep.SIGN_IN)
        AuthStep.TAC_AND_PP
    } else throw IllegalStateException("MUST NOT BE HERE")

    innerShouldSkipSplash = true

    setAuthStep(nextStep)
}
