/*
 * Shows the about screen, which has three link rows, and opens the matching web page when one is
 * tapped. configureView logs a screen-open event once, guarded by a flag, and makes this activity
 * the click listener for the three rows. onClick picks a URL string from the Kodein container by
 * the current language, hands it to navigable.openWebView, and logs an analytics event for that
 * link. The paired InfoViewModel comes from a ViewModelProvider built with the factory that the
 * container supplies.
 */
package io.devlight.profile.info

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper
import io.devlight.core.common.language.Language
import io.devlight.core.platform.base.BaseActivity
import io.devlight.core.platform.extension.setClickListenerTo
import io.devlight.core.platform.resource.request.DefaultLaunchRequest
import io.devlight.profile.R
import io.devlight.profile.databinding.ActivityAboutBinding
import kotlin.reflect.full.functions
import org.kodein.di.direct
import org.kodein.di.instance

class InfoActivity :
    BaseActivity<DefaultLaunchRequest, ActivityAboutBinding, InfoViewModel>(), View.OnClickListener {

    // Inflates through the generated single-argument inflate(LayoutInflater) of the binding class
    override val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        // first throws NoSuchElementException if no one-argument inflate exists, and the cast
        // assumes that call returns the binding.
        ActivityAboutBinding::class.functions
            .first { it.name == "inflate" && it.parameters.size == 1 }
            .call(layoutInflater) as ActivityAboutBinding
    }
    /**
     * Built on first access, and ViewModelProvider returns the same instance while this activity's
     * ViewModel store lives.
     */
    override val viewModel by lazy {
        ViewModelProvider(this, direct.instance<ViewModelProvider.Factory>()).get(InfoViewModel::class.java)
    }

    private var isFirstTime by instanceState(true)

    override fun configureView(savedInstanceState: Bundle?) {
        super.configureView(savedInstanceState)
        // The flag turns false right after the first log, so later calls skip the open event while
        // it stays false.
        if (isFirstTime) {
            isFirstTime = false
            analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_ABOUT_OPEN))
        }
        setClickListenerTo(
            viewBinding.sbAboutAboutUs, viewBinding.sbAboutPrivacyPolice, viewBinding.sbAboutRule
        )
    }

    /**
     * A null view or an unlisted id matches no branch and does nothing. Every branch selects a
     * named String binding by language, where RU uses the plain name and UA uses the _UA name. The
     * inner when is an expression, so it must cover every Language value.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sb_about_about_us -> {
                when (languageManager.language) {
                    Language.RU -> {
                        di.direct.instance<String>("ABOUT_US_URL")
                    }
                    Language.UA -> {
                        di.direct.instance<String>("ABOUT_US_URL_UA")
                    }
                }.also { link -> navigable.openWebView(this, link) }
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_ABOUT_US_OPEN))
            }
            R.id.sb_about_privacy_police -> {
                when (languageManager.language) {
                    Language.RU -> {
                        di.direct.instance<String>("PRIVACY_POLICE_URL")
                    }
                    Language.UA -> {
                        di.direct.instance<String>("PRIVACY_POLICE_URL_UA")
                    }
                }.also { link -> navigable.openWebView(this, link) }
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_TERMS_AND_CONDITIONS_OPEN))
            }
            R.id.sb_about_rule -> {
                when (languageManager.language) {
                    Language.RU -> {
                        di.direct.instance<String>("RULE_URL")
                    }
                    Language.UA -> {
                        di.direct.instance<String>("RULE_URL_UA")
                    }
                }.also { link -> navigable.openWebView(this, link) }
                analyticsHelper.logEvent(AnalyticEvent(AnalyticsHelper.EventName.PROFILE_SERVICE_RULES_OPEN))
            }
        }
    }
}
