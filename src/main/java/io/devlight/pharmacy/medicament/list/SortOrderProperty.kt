/*
 * Records a medicament sort order as the sort-order analytics property on a property bundle
 * builder.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.AnalyticsHelper.EventValue
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.medicament.MedicamentSortOrder

/**
 * Responsible for setting sort order property
 */
private class SortOrderProperty(
    private val order: MedicamentSortOrder
) : Function1<PropertyBundleBuilder, Unit> {
    override fun invoke(builder: PropertyBundleBuilder) {
        // The when is an expression with no else branch, so adding a new sort order value stops
        // compilation until it is mapped here.
        val value = when (order) {
            MedicamentSortOrder.ASCENDING -> EventValue.ASCENDING
            MedicamentSortOrder.DESCENDING -> EventValue.DESCENDING
        }

        // Exactly one sort-order value is written per call.
        builder.toValue(EventProperty.SORT_ORDER, value)
    }
}
