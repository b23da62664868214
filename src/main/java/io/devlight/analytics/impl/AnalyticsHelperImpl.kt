/*
 * Fans each logged event out, in argument order, to every wrapped helper, each receiving its own
 * copy().
 */
package io.devlight.analytics.impl

import io.devlight.analytics.AnalyticEvent
import io.devlight.analytics.AnalyticsHelper

class AnalyticsHelperImpl(
    private vararg val analyticsHelper: AnalyticsHelper
) : AnalyticsHelper {

    override fun logEvent(event: AnalyticEvent) {
        analyticsHelper.forEach { it.logEvent(event.copy()) }
    }

}
