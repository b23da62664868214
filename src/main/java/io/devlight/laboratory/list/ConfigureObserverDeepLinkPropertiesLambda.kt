/*
 * Builds analytics properties: it always writes the city id and name. It adds UTM source, medium
 * and campaign from whichever pending deep-link info the fragment holds. It then clears both
 * pending values, so later bundles carry no UTM fields.
 */
package io.devlight.laboratory.list

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.dictionary.city.CityModel

internal class ConfigureObserverDeepLinkPropertiesLambda(
    private val city: CityModel,
    private val fragment: LaboratoryHostFragment
) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(builder: PropertyBundleBuilder) = with(builder) {
        toValue(AnalyticsHelper.EventProperty.CITY_ID, city.id)
        toValue(AnalyticsHelper.EventProperty.CITY_NAME, city.name)
        fragment.preConsumeFirebaseDeepLinkInfo?.let { info ->
            toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, info.utmSource)
            toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, info.utmMedium)
            toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, info.utmCampaign)
        }
        // When both infos are set, these writes come after the Firebase ones for the same keys.
        fragment.preConsumeWebUrlDeepLinkInfo?.let { model ->
            toValue(AnalyticsHelper.EventProperty.UTM_SOURCE, model.utmSource)
            toValue(AnalyticsHelper.EventProperty.UTM_MEDIUM, model.utmMedium)
            toValue(AnalyticsHelper.EventProperty.UTM_CAMPAIGN, model.utmCampaign)
        }
        // Clearing here makes UTM data one-shot for the next bundle only.
        fragment.preConsumeFirebaseDeepLinkInfo = null
        fragment.preConsumeWebUrlDeepLinkInfo = null
    }
}
