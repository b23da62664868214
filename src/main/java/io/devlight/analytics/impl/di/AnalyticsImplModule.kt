/*
 * Registers a Kodein module named "analyticsImplModule" that binds AnalyticsHelper to a single
 * shared AnalyticsHelperImpl combining the Firebase and AppsFlyer helpers.
 */
package io.devlight.analytics.impl.di

import android.content.Context
import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.impl.AnalyticsHelperImpl
import io.devlight.analytics.impl.appsflyeranalytics.AppsFlyerAnalyticsHelper
import io.devlight.analytics.impl.firebaseanalytics.FirebaseAnalyticsHelper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

val analyticsModule = DI.Module(
    "analyticsImplModule"
) {
    bind<AnalyticsHelper>() with singleton {
        // Each helper gets the Context resolved from the container, so the enclosing DI must
        // provide a Context binding.
        AnalyticsHelperImpl(
            FirebaseAnalyticsHelper(instance<Context>()),
            AppsFlyerAnalyticsHelper(instance<Context>())
        )
    }
}
