/*
 * Receives FCM callbacks and forwards them: each message goes straight to
 * FcmViewModel.handleMessage, and a new token is logged as an analytics event before
 * FcmViewModel.onTokenRefresh handles it. Both collaborators come from a child Kodein container
 * built over the closest parent DI, with the view model and notification manager modules imported.
 */
package io.devlight.firebase.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.firebase.fcm.di.fcmNotificationManagerModule
import io.devlight.firebase.fcm.di.fcmViewModelModule

import org.kodein.di.Copy
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.instance
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI

class FcmService : FirebaseMessagingService(), DIAware {

    override val diContext: DIContext<FcmService> = diContext { this@FcmService }

    override val di by subDI(closestDI(), copy = Copy.NonCached) {
        import(fcmViewModelModule)
        import(fcmNotificationManagerModule)
    }

    /**
     * Both are resolved lazily by the Kodein delegate, so the lookup happens at the first
     * callback, not when the service is created.
     */
    private val viewModel: FcmViewModel by instance()
    private val analyticsHelper: AnalyticsHelper by instance()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        viewModel.handleMessage(remoteMessage)
    }

    override fun onNewToken(newToken: String) {
        // The token is logged under APP_UNINSTALL as the FCM_TOKEN property before it is passed
        // on.
        analyticsHelper.logEvent(
            AnalyticEvent(AnalyticsHelper.EventName.APP_UNINSTALL) {
                toValue(AnalyticsHelper.EventProperty.FCM_TOKEN, newToken)
            }
        )
        viewModel.onTokenRefresh(newToken)
    }

}
