/*
 * Fills an analytics property bundle with one medicament's drug id and name. AddToCartAction
 * passes it as the property block of the add-to-cart event.
 */
package io.devlight.pharmacy.medicament.detail

import io.devlight.analytics.AnalyticsHelper
import io.devlight.analytics.util.bundle.PropertyBundleBuilder
import io.devlight.data.repository.model.telemed.MobMedicineRepoModel

internal class AddToCartEventProperties(
    private val medicament: MobMedicineRepoModel,
) : (PropertyBundleBuilder) -> Unit {

    /**
     * Adds exactly two keys to the given builder and nothing else.
     */
    override fun invoke(builder: PropertyBundleBuilder) {
        with(builder) {
            toValue(
                AnalyticsHelper.EventProperty.DRUG_ID,
                medicament.id,
            )
            toValue(
                AnalyticsHelper.EventProperty.DRUG_NAME,
                medicament.name,
            )
        }
    }

}
