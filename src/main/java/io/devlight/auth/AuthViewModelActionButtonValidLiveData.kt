/*
 * Computes whether the auth action button is enabled by merging five view-model LiveData sources.
 * Any emission from any source reruns one check, which reads the current values of every source,
 * not only the one that changed. The result is true only when the flags the current step requires
 * are true and the loading state is not an ActiveLoadingState.
 */
package io.devlight.auth

import androidx.lifecycle.MediatorLiveData
import io.devlight.core.common.extension.isTrue
import io.devlight.core.platform.resource.loading.ActiveLoadingState

class AuthViewModelActionButtonValidLiveData(
    private val authViewModel: AuthViewModel
) : MediatorLiveData<Boolean>() {

    init {
        arrayOf(
            authViewModel.stepLiveData,
            authViewModel.isPhoneValidLiveData,
            authViewModel.isPasswordValidLiveData,
            authViewModel.isSmsValidLiveData,
            authViewModel.loadingLiveData
        ).forEach {
            // The emitted value is ignored, and invalidate re-reads everything, so the order in
            // which sources fire does not change the result.
            addSource(it) { invalidate() }
        }
    }

    // The button is enabled only when the current step's inputs are valid and nothing is loading
    private fun invalidate() {
        // A null step or one not listed falls to else and gives false, whatever the validity flags
        // hold.
        value = when (authViewModel.stepLiveData.value) {
            AuthStep.SIGN_IN -> authViewModel.isPhoneValidLiveData.value.isTrue() && authViewModel.isPasswordValidLiveData.value.isTrue()
            AuthStep.SIGN_UP_PHONE -> authViewModel.isPhoneValidLiveData.value.isTrue()
            AuthStep.SIGN_UP_SMS -> authViewModel.isSmsValidLiveData.value.isTrue()
            AuthStep.SIGN_UP_PASSWORD -> authViewModel.isPasswordValidLiveData.value.isTrue()
            AuthStep.PASSWORD_RESTORE_PHONE -> authViewModel.isPhoneValidLiveData.value.isTrue()
            AuthStep.PASSWORD_RESTORE_SMS -> authViewModel.isSmsValidLiveData.value.isTrue()
            AuthStep.PASSWORD_RESTORE_PASSWORD -> authViewModel.isPasswordValidLiveData.value.isTrue()
            else -> false
        } && authViewModel.loadingLiveData.value !is ActiveLoadingState
    }
}
