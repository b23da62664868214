/*
 * Converts pharmacy order cancellation reasons between repository and domain models, copying id
 * and name by position in both directions.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.PharmacyOrderCancelReasonRepoModel
import io.devlight.model.dictionary.PharmacyOrderCancelReasonModel

class PharmacyOrderCancelReasonModelMapper : BaseMapper<PharmacyOrderCancelReasonRepoModel, PharmacyOrderCancelReasonModel>() {
    override fun mapTo(model: PharmacyOrderCancelReasonModel): PharmacyOrderCancelReasonRepoModel = PharmacyOrderCancelReasonRepoModel(
        model.id,
        model.name
    )

    /**
     * mapFrom is the exact inverse of mapTo, so a round trip from either side returns the same id
     * and name.
     */
    override fun mapFrom(model: PharmacyOrderCancelReasonRepoModel): PharmacyOrderCancelReasonModel = PharmacyOrderCancelReasonModel(
        model.id,
        model.name
    )
}
