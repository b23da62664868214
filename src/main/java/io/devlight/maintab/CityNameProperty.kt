/*
 * Adds the given city name under the CITY_NAME analytics property each time it is invoked with a
 * property bundle builder.
 */
package io.devlight.maintab

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder

private class CityNameProperty(private val cityName: String) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(propertyBundleBuilder: PropertyBundleBuilder) {
        with(propertyBundleBuilder) {
            toValue(AnalyticsHelper.EventProperty.CITY_NAME, cityName)
        }
    }
}
