/*
 * Copies a medicament filter's categories and city into an analytics property bundle, so the
 * filter can travel with tracked events.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.medicament.MedicamentFilterModel

/**
 * Responsible for setting certain filter properties to property builder.
 */
private class FilterPropertiesSetter(
    private val model: MedicamentFilterModel
) : Function1<PropertyBundleBuilder, Unit> {
    override fun invoke(builder: PropertyBundleBuilder): Unit = with(builder) {
        // Ids and names are each joined with commas, so categories with ids 3 and 7 produce "3,7",
        // in list order.
        toValue(EventProperty.MEDICAMENT_CATEGORY_IDS, model.categoryList.joinToString(",", transform = CategoryIdText))
        toValue(EventProperty.MEDICAMENT_CATEGORY_NAMES, model.categoryList.joinToString(",", transform = CategoryNameText))

        // The city is optional; when it is null, both the name and the id are handed to toValue as
        // null.
        toValue(EventProperty.CITY_NAME, model.city?.name)
        toValue(EventProperty.CITY_ID, model.city?.id)
    }
}
