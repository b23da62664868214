/*
 * Sends the terms and privacy acceptance through the auth repository. The call runs as a
 * TermAndConditionsLaunchRequest, so the activity can follow its loading state.
 */
package io.devlight.tac

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.resource.request.TermAndConditionsLaunchRequest
import io.devlight.data.repository.AuthRepository

class TermAndConditionViewModel(
    private val authRepository: AuthRepository,
    connectivityLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<TermAndConditionsLaunchRequest>(connectivityLiveData) {

    fun acceptTermAndConditions(
        isTermsConditionsAccepted: Boolean,
        isPrivacyPolicyAccepted: Boolean,
    ) {
        // Tagging the call with TermAndConditionsLaunchRequest is what lets the activity's state
        // filter match it.
        launchRequest(launchRequest = TermAndConditionsLaunchRequest) {
            authRepository.signUpConfirmTermsAndConditions(
                isTermsConditionsAccepted = isTermsConditionsAccepted,
                isPrivacyPolicyAccepted = isPrivacyPolicyAccepted,
            )
        }
    }
}
