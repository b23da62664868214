/*
 * Writes only a medicament's id and name into an analytics property bundle; the class is itself
 * the function that receives the builder.
 */
package io.devlight.pharmacy.medicament.list

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.medicament.MedicamentModel

class BottomSheetClickProperties
constructor(private val medicamentModel: MedicamentModel) :
    (PropertyBundleBuilder) -> Unit {
    override fun invoke(builder: PropertyBundleBuilder) {
        with(builder) {
            toValue(AnalyticsHelper.EventProperty.DRUG_ID, medicamentModel.id)
            toValue(AnalyticsHelper.EventProperty.DRUG_NAME, medicamentModel.name)
        }
    }
}
