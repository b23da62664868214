/*
 * Adds UTM source, medium and campaign values, read from a target URL's query string, to an
 * analytics property bundle.
 */
package io.devlight.maintab.doctor.list

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.analytics.util.extensions.searchQueryParameterInUrl

internal class UtmTrackingLambda(
    private val targetUrl: String
) : (PropertyBundleBuilder) -> Unit {
    override fun invoke(builder: PropertyBundleBuilder) {
        // Each property key is also the query parameter name searched for in targetUrl, and
        // whatever the search returns is stored under that same key.
        builder.toValue(
            AnalyticsHelper.EventProperty.UTM_SOURCE,
            AnalyticsHelper.EventProperty.UTM_SOURCE.searchQueryParameterInUrl(
                targetUrl
            )
        )
        builder.toValue(
            AnalyticsHelper.EventProperty.UTM_MEDIUM,
            AnalyticsHelper.EventProperty.UTM_MEDIUM.searchQueryParameterInUrl(
                targetUrl
            )
        )
        builder.toValue(
            AnalyticsHelper.EventProperty.UTM_CAMPAIGN,
            AnalyticsHelper.EventProperty.UTM_CAMPAIGN.searchQueryParameterInUrl(
                targetUrl
            )
        )
    }
}
