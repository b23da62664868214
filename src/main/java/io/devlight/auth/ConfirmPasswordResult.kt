/*
 * Maps a confirm-password response code to the next auth step. Codes 201 and 206 consult the
 * stored user to pick between profile filling and terms acceptance. Any other code throws. The
 * server message is toasted only after a step has been set.
 */
package io.devlight.auth

import io.devlight.core.common.exception.ApiException
import io.devlight.core.common.extension.getNonNullString
import io.devlight.core.common.extension.isNullOrFalse
import io.devlight.core.common.network.ResponseStatusCode
import io.devlight.core.platform.extension.showToastSimple

internal suspend fun AuthViewModel.applyConfirmPasswordResult(responseCode: Int, message: String?) {
    when (responseCode) {
        ResponseStatusCode.OK_200.code -> setAuthStep(AuthStep.FINISH)
        ResponseStatusCode.OK_201.code, ResponseStatusCode.FILL_PROFILE_206.code -> {
            val userRepoModel = userRepository.getUser()?.let(userMapper::mapFrom)
            // Required fields are checked before the terms flag, so a user who lacks both goes to
            // FILL_PROFILE first.
            setAuthStep(if (userRepoModel?.isRequiredFieldsFilled.isNullOrFalse()) {
                AuthStep.FILL_PROFILE
            } else if (userRepoModel?.isTacAndPpAccepted.isNullOrFalse()) {
                AuthStep.TAC_AND_PP
            } else {
                throw IllegalStateException("MUST NOT BE HERE (code=$responseCode)")
            })
        }
        else -> throw ApiException("", responseCode, message.getNonNullString(), responseCode, null)
    }

    message?.let { showToastSimple { setText(it) } }
}
