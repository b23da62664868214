/*
 * Copies a web deep link model's city id and its UTM source, medium and campaign into an analytics
 * property bundle. It fills the same four properties as the dynamic-link variant.
 */
package io.devlight.maintab

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.deeplink.DeepLinkInfoModel

internal class WebDeepLinkProperties(
        val model: DeepLinkInfoModel
) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(builder: PropertyBundleBuilder) {
        builder.toValue(AnalyticsHelper.EventProperty.CITY_ID, model.cityId)
        builder.toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, model.utmSource)
        builder.toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, model.utmMedium)
        builder.toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, model.utmCampaign)
    }
}
