/*
 * Copies a dynamic link's city id and its UTM source, medium and campaign into an analytics
 * property bundle. It is passed as the property filler of an AnalyticEvent, as the laboratory-list
 * branch of the deep-link handler does.
 */
package io.devlight.maintab

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.core.platform.delegate.firebasedynamiclink.FirebaseDeepLinkInfo

internal class FirebaseDeepLinkProperties(
        val info: FirebaseDeepLinkInfo
) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(builder: PropertyBundleBuilder) {
        builder.toValue(AnalyticsHelper.EventProperty.CITY_ID, info.cityId)
        builder.toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, info.utmSource)
        builder.toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, info.utmMedium)
        builder.toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, info.utmCampaign)
    }

}
