/*
 * Fills an analytics property bundle with the id and name of the medicament given at construction,
 * and can be passed wherever a (PropertyBundleBuilder) -> Unit is expected.
 */
package io.devlight.pharmacy.medicament.category

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.model.medicament.MedicamentModel

class BottomSheetAnalyticsBuilder(
        private val medicamentModel: MedicamentModel
) : (PropertyBundleBuilder) -> Unit {

    override fun invoke(builder: PropertyBundleBuilder) {
        builder.toValue(AnalyticsHelper.EventProperty.DRUG_ID, medicamentModel.id)
        builder.toValue(AnalyticsHelper.EventProperty.DRUG_NAME, medicamentModel.name)
    }
}
