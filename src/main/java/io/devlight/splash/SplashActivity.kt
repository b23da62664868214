/*
 * Runs the launch sequence that resolves a deep link and then leaves for the update or auth
 * screen. It stores any FCM notification in the view model, then tries a Firebase dynamic link. If
 * that finds nothing, it tries a Facebook deferred link, then an App Links URI, then a plain
 * ACTION_VIEW URI, keeping the result in pendingWebDeepLinkUrl. redirectAndFinish logs an app-open
 * event with UTM data and calls checkUpdate. checkUpdate reads Remote Config to choose the next
 * screen and finishes this activity.
 */
package io.devlight.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityOptionsCompat
import com.facebook.applinks.AppLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.extension.getNonNull
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.getDecodedString
import io.devlight.core.platform.extension.getToast
import io.devlight.core.platform.resource.request.LaunchRequest
import io.devlight.firebase.fcm.NotificationManager
import io.devlight.splash.databinding.ActivitySplashBinding
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Splash screen that handles incoming dynamic, Facebook and web deep links and then
 * opens either the auth screen or the update screen.
 */
class SplashActivity : BaseActivity<LaunchRequest, ActivitySplashBinding, SplashViewModel>() {

    /**
     * NONE skips synchronization, so this binding must only be touched from the main thread.
     */
    override val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    override val viewModel by lazy {
        // The factory comes from the Kodein container, and ViewModelProvider keeps the same
        // SplashViewModel across configuration changes.
        val provider = direct.instance<ViewModelProvider.Factory>()
        ViewModelProvider(this, provider).get(SplashViewModel::class.java)
    }

    /**
     * Filled in by the Facebook or intent fallbacks, then passed to openAuth; it stays null when a
     * dynamic link succeeds or no link is found.
     */
    var pendingWebDeepLinkUrl: String? = null

    // region [Lifecycle]
    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)

        //do not navigate to fcm url immediately - firstly handle this deep link
        val fcmNotification = NotificationManager.parseFcmNotification(intent)
        // The notification is only stored here, so the deep-link pipeline below runs before
        // anything acts on it.
        fcmNotification?.let { model -> viewModel.setUnhandledPendingFcmNotification(model) }
        processIntentsAndFinish(intent)
    }

    //endregion

    private fun tryObtainPendingWebUrlFromIntent() {
        // Reads the activity's own intent property, not the intent passed to
        // processIntentsAndFinish.
        if (intent?.action == Intent.ACTION_VIEW) {
            pendingWebDeepLinkUrl = intent?.data?.toString()
        }
    }

    private fun redirectAndFinish() {
        analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.GENERAL_APP_OPEN) {
            // Firebase dynamic-link UTM values are written first and those from getDeepLinkInfo
            // second, each only when its info is non-null.
            viewModel.firebaseDeepLinkInfo?.let { info ->
                toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, info.utmSource)
                toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, info.utmMedium)
                toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, info.utmCampaign)
            }
            viewModel.getDeepLinkInfo()?.let { info ->
                toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, info.utmSource)
                toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, info.utmMedium)
                toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, info.utmCampaign)
            }
        })

        // Analytics are logged before navigation, so the event is sent even if the Remote Config
        // lookup later fails.
        checkUpdate()
    }

    private fun processIntentsAndFinish(intent: Intent?) {
        handleDynamicLinkIntent(intent) { isSuccess ->
            if (isSuccess) {
                // A found dynamic link skips the Facebook and web lookups entirely.
                redirectAndFinish()
                return@handleDynamicLinkIntent
            }

            //FB deep link
            AppLinkData.fetchDeferredAppLinkData(this) { deferredAppLinkData ->
                //if app is launched from a deep link, the data will be non-null.
                val appLinkData = AppLinkData.createFromAlApplinkData(this@SplashActivity.intent)

                //handle deep link
                if (deferredAppLinkData != null) {
                    // A deferred link takes priority over one carried by the launching intent.
                    pendingWebDeepLinkUrl = deferredAppLinkData.targetUri?.getDecodedString()
                } else if (appLinkData != null) {
                    val appLinkDataUrl = appLinkData.targetUri
                    pendingWebDeepLinkUrl = appLinkDataUrl?.getDecodedString()
                } else {
                    tryObtainPendingWebUrlFromIntent()
                }
                // Runs in every branch, so navigation happens even when no link was found.
                redirectAndFinish()
            }
        }
    }

    private fun handleDynamicLinkIntent(intent: Intent?, onResult: (Boolean) -> Unit) {
        // A null intent reports false at once, which sends control to the Facebook lookup.
        intent ?: return onResult(false)

        try {
            Firebase.dynamicLinks
                .getDynamicLink(intent)
                .addOnSuccessListener { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    val deepLink: Uri? = pendingDynamicLinkData?.link
                    if (deepLink != null) {
                        viewModel.setDeepLink(deepLink.toString())
                        // Only a non-null link counts as success; an empty result falls through to
                        // the Facebook lookup.
                        return@addOnSuccessListener onResult(true)
                    }
                    return@addOnSuccessListener onResult(false)
                }
                .addOnFailureListener { exception ->
                    try {
                        // Uses message when present, otherwise the non-null localized message.
                        val errorTxt = exception.message ?: getNonNull(exception.localizedMessage)
                        val msg = resources.getString(R.string.format_app_firebase_dynamic_link_error, errorTxt)
                        Log.d(msg.javaClass.simpleName, msg)
                        getToast(msg)
                    } catch (t: Throwable) {
                    }
                    // Sits outside the inner try, so the fallback lookup still runs if building
                    // the message fails.
                    onResult(false)
                }

        } catch (ex: Exception) {
            ex.printStackTrace()
            // Exceptions thrown synchronously by getDynamicLink also fall back to the Facebook
            // lookup.
            onResult(false)
        }
    }

    /**
     * Compares the remote config "version" value with the app version code to decide
     * whether the user should be redirected to the update screen due to an
     * unsupported application version
     */
    private fun checkUpdate() {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // Remote Config fetches at most once per hour and serves cached values in between.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.exception != null) return@addOnCompleteListener
                navigate {
                    if (task.isSuccessful &&
                        181L < remoteConfig["version"].asLong()) {
                        navigable.openUpdateApp(this)
                    } else {
                        navigable.openAuth(this, false, pendingWebDeepLinkUrl = pendingWebDeepLinkUrl)
                    }
                }
            }
            .addOnFailureListener {
                navigate {
                    navigable.openAuth(this, false, pendingWebDeepLinkUrl = pendingWebDeepLinkUrl)
                }
            }
    }

    private fun navigate(func: () -> Unit) {
        func()
        // Finishing right after starting the next screen removes the splash from the back stack,
        // and the zero transition suppresses the exit animation.
        finish()
        overridePendingTransition(0, 0)
    }

    //region [View Configuration]

    private fun getTransitionAnimationOptionsBundle(): Bundle? {
        return try {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                viewBinding.vgSplashLogo, viewBinding.vgSplashLogo.transitionName
            ).toBundle()
            options
        } catch (t: Throwable) {
            // Returns null when building the scene transition throws, such as when the logo view
            // has no transition name.
            null
        }
    }
    //endregion

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent restarts the whole lookup and navigation sequence.
        processIntentsAndFinish(intent)
    }

    override fun shouldApplyTheme() = false
}
