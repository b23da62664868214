/*
 * Backs the profile settings screen with two actions, updating dictionaries and logging out, plus
 * a live flag for whether a user is available. Each action runs its body inside the base class's
 * launchRequest, tagged with its own request object. Logout hands the server call to a background
 * job, then signs out locally at once.
 */
package io.devlight.profile.setting

import android.content.Context
import androidx.lifecycle.LiveData
import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.extension.asLiveData
import io.devlight.core.platform.resource.request.LogoutSettingLaunchRequest
import io.devlight.core.platform.resource.request.SettingLaunchRequest
import io.devlight.core.platform.resource.request.UpdateDictionarySettingLaunchRequest
import io.devlight.data.repository.UserRepository
import io.devlight.data.repository.dictionary.DictionaryListTransactionRepository
import io.devlight.profile.setting.worker.LogoutWorker

class SettingViewModel(
    private val context: Context,
    private val userRepository: UserRepository,
    private val dictionaryListTransactionRepository: DictionaryListTransactionRepository,
    connectivityInfoLiveData: ConnectivityInfoLiveData
) : BaseViewModel<SettingLaunchRequest>(
    connectivityInfoLiveData
) {

    /**
     * The repository's stream is turned into LiveData so the screen can observe it with lifecycle
     * awareness.
     */
    val isUserAvailableLiveData: LiveData<Boolean> =
        userRepository.observeIsUserAvailable().asLiveData()

    fun updateDictionaries() {
        launchRequest<Unit>(
            launchRequest = UpdateDictionarySettingLaunchRequest
        ) {
            dictionaryListTransactionRepository.updateAllDictionariesTransaction()

            // The user is refreshed only when both a token and a refresh token exist, and only
            // after the dictionaries have updated.
            if (userRepository.hasTokenAndRefreshToken()) {
                // A failed user refresh does not fail the dictionary update
                runCatching {
                    userRepository.refreshUser()
                }
            }
        }
    }

    fun logout() {
        launchRequest<Unit>(
            launchRequest = LogoutSettingLaunchRequest
        ) {
            // The token only names the unique job, since the worker calls logout without it. The
            // job is queued before the local logout, while the token can still be read.
            LogoutWorker.selfScheduleOnce(context, userRepository.getToken())
            userRepository.logoutOffline()
        }
    }
}
