/*
 * Converts laboratory appointment cancellation reasons between repository and domain models,
 * copying id and name unchanged in each direction.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.LaboratoryAppointmentCancelReasonRepoModel
import io.devlight.model.dictionary.LaboratoryAppointmentCancelReasonModel

class LaboratoryAppointmentCancelReasonModelMapper : BaseMapper<LaboratoryAppointmentCancelReasonRepoModel, LaboratoryAppointmentCancelReasonModel>() {
    /**
     * This has the same shape as the doctor and pharmacy cancel-reason mappers, but each uses its
     * own model types, so a change to one does not carry over to the others.
     */
    override fun mapTo(model: LaboratoryAppointmentCancelReasonModel): LaboratoryAppointmentCancelReasonRepoModel = LaboratoryAppointmentCancelReasonRepoModel(
        model.id,
        model.name
    )

    override fun mapFrom(model: LaboratoryAppointmentCancelReasonRepoModel): LaboratoryAppointmentCancelReasonModel = LaboratoryAppointmentCancelReasonModel(
        model.id,
        model.name
    )
}
