package io.devlight.auth

import io.devlight.auth.worker.DictionaryWorker
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthViewModel.handleSplashBody() {
    forceSyncSafelyIfNeeded()

    // Schedule periodic dictionary sync regardless of login state.
    DictionaryWorker.selfSchedulePeriodic(context)

    // Mark "last seen" and check if user data is valid
    userRepository.setOnlineTime(Calendar.getInstance().timeInMillis)

    var user = userRepository.getUser()?.let { userMapper.mapFrom(it) }
    val hasToken = userRepository.hasTokenAndRefreshToken()

    // Если есть отложенная веб-ссылка, разбираем её в deep link;
    // ошибки запуска запроса игнорируются.
    pendingWebDeepLinkUrl?.let { pendingWebUrl ->
        runCatching {
            parsePendingWebUrl(pendingWebUrl)
        }
    }

    // Refresh only with a stored user and tokens; otherwise the cached user goes straight to
    // applyAuthStep.
    if (user != null && hasToken) {
        userRepository.refreshUser()
        userRepository.updateFcmTokenIfNeeded()

        // Re-read after refreshUser so the check below sees the refreshed data.
        user = userRepository.getUser()?.let { userMapper.mapFrom(it) }

        // When everything is good and filled, finish splash screen
        if (user != null &&
            user.isRequiredFieldsFilled &&
            user.isTacAndPpAccepted
        ) {
            // Return here, because applyAuthStep throws for a complete, accepted user.
            postValue(stepLiveData, AuthStep.FINISH)

            return
        }
    }

    // applyAuthStep runs on the main dispatcher.
    withContext(Dispatchers.Main) {
        applyAuthStep(user, hasToken)
    }
}
