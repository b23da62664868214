/*
 * Fills an analytics property bundle with the medicament's id and name, the same two properties
 * ClickMedicamentProperties writes, for use where a builder block is expected.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.data.repository.model.telemed.MobMedicineRepoModel

class BottomSheetMedicamentProperties(private val medicament: MobMedicineRepoModel) :
    (PropertyBundleBuilder) -> Unit {
    override fun invoke(builder: PropertyBundleBuilder) {
        builder.toValue(EventProperty.DRUG_ID, medicament.id)
        builder.toValue(EventProperty.DRUG_NAME, medicament.name)
    }
}
