/*
 * Runs the splash-stage work: it turns off loyalty availability as soon as it is built, stores an
 * incoming FCM notification in its repository, and hands a received deep link to the dynamic-link
 * repository. Dynamic-link and deep-link handling are not implemented here but forwarded by Kotlin
 * delegation to the injected handler delegates. Request and loading state come from BaseViewModel,
 * typed with LaunchRequest and fed with the connectivity live data.
 */
package io.devlight.splash

import io.devlight.core.platform.base.BaseViewModel
import io.devlight.core.platform.connectivity.ConnectivityInfoLiveData
import io.devlight.core.platform.delegate.deeplink.DeepLinkHandlerDelegate
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDynamicLinkHandlerDelegate
import io.devlight.core.platform.extension.launchCatching
import io.devlight.core.platform.mapper.fcm.FcmNotificationModelMapper
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.data.repository.FcmNotificationRepository
import io.devlight.data.repository.FirebaseDynamicLinkRepository
import io.devlight.data.repository.LoyaltyRepository
import io.devlight.model.fcm.FcmNotificationModel

import kotlinx.coroutines.GlobalScope

class SplashViewModel(
    loyaltyRepository: LoyaltyRepository,
    private val fcmNotificationRepository: FcmNotificationRepository,
    private val fcmNotificationModelMapper: FcmNotificationModelMapper,
    private val firebaseDynamicLinkRepository: FirebaseDynamicLinkRepository,
    firebaseDynamicLinkHandlerDelegate: FirebaseDynamicLinkHandlerDelegate,
    deepLinkHandlerDelegate: DeepLinkHandlerDelegate,
    connectivityLiveData: ConnectivityInfoLiveData,
) : BaseViewModel<LaunchRequest>(connectivityLiveData),
    FirebaseDynamicLinkHandlerDelegate by firebaseDynamicLinkHandlerDelegate,
    DeepLinkHandlerDelegate by deepLinkHandlerDelegate {

    init {
        // Runs during construction, so the loyalty flag is already false before any caller can use
        // this view model.
        loyaltyRepository.isLoyaltyAvailable = false
    }

    /**
     * Sets the unhandled [FcmNotificationModel].
     *
     * @param fcmNotification The [FcmNotificationModel] to set.
     */
    fun setUnhandledPendingFcmNotification(fcmNotification: FcmNotificationModel) {
        // GlobalScope is an opt-in coroutine API, and this suppression silences that warning for
        // the launch below.
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launchCatching {
            // The UI model is converted by the mapper before storing, so the repository receives
            // its own representation, not the FcmNotificationModel itself.
            fcmNotificationRepository.set(
                fcmNotificationModelMapper.mapTo(fcmNotification)
            )
        }
    }

    /**
     * Sets the received deep link.
     *
     * @param deepLink The received deep link.
     */
    fun setDeepLink(deepLink: String) {
        // Stored synchronously on the calling thread, unlike the notification, which is written in
        // a coroutine.
        firebaseDynamicLinkRepository.setDeepLink(deepLink)
    }
}
