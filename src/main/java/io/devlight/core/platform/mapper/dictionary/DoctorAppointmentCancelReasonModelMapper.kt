/*
 * Converts doctor appointment cancellation reasons between repository and domain models, copying
 * id and name unchanged in both directions.
 */
package io.devlight.core.platform.mapper.dictionary

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.dictionary.DoctorAppointmentCancelReasonRepoModel
import io.devlight.model.dictionary.DoctorAppointmentCancelReasonModel

class DoctorAppointmentCancelReasonModelMapper : BaseMapper<DoctorAppointmentCancelReasonRepoModel, DoctorAppointmentCancelReasonModel>() {
    /**
     * mapTo and mapFrom mirror each other exactly, so a field added to one model must be added to
     * both methods to survive a round trip.
     */
    override fun mapTo(model: DoctorAppointmentCancelReasonModel): DoctorAppointmentCancelReasonRepoModel = DoctorAppointmentCancelReasonRepoModel(
        model.id,
        model.name
    )

    override fun mapFrom(model: DoctorAppointmentCancelReasonRepoModel): DoctorAppointmentCancelReasonModel = DoctorAppointmentCancelReasonModel(
        model.id,
        model.name
    )
}
