package io.devlight.pharmacy.medicament.detail

import io.devlight.data.repository.model.telemed.Feature

/**
 * One stateless instance serves every place that needs this callback.
 */
object FeatureItemClickListener : (Feature) -> Unit {
    // Feature items have no click action.
    override fun invoke(feature: Feature) {

    }

}
