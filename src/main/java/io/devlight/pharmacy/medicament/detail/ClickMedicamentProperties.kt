/*
 * Writes the medicament's id and name into an analytics property bundle;
 * BottomSheetMedicamentProperties writes the same two, so keeping both events alike means changing
 * both.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.analytics.AnalyticsHelper.EventProperty
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.data.repository.model.telemed.MobMedicineRepoModel

class ClickMedicamentProperties(private val medicament: MobMedicineRepoModel) :
    (PropertyBundleBuilder) -> Unit {
    override fun invoke(builder: PropertyBundleBuilder) {
        builder.toValue(EventProperty.DRUG_ID, medicament.id)
        builder.toValue(EventProperty.DRUG_NAME, medicament.name)
    }
}
