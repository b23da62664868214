/*
 * Writes a medicament's id, name, price and quantity into an analytics property bundle; the class
 * is itself the function applied to the builder.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.medicament.MedicamentModel

class AddToCartItemProperties
constructor(private val medicamentModel: MedicamentModel) :
    (PropertyBundleBuilder) -> Unit {
    override fun invoke(builder: PropertyBundleBuilder) {
        with(builder) {
            toValue(AnalyticsHelper.EventProperty.DRUG_ID, medicamentModel.id)
            toValue(AnalyticsHelper.EventProperty.DRUG_NAME, medicamentModel.name)
            toValue(AnalyticsHelper.EventProperty.PRICE, medicamentModel.price)
            // A quantity of 0 is sent as 1, while any other value, such as 3, is sent unchanged.
            toValue(AnalyticsHelper.EventProperty.QUANTITY, medicamentModel.quantity.takeIf { it != 0 } ?: 1)
        }
    }
}
