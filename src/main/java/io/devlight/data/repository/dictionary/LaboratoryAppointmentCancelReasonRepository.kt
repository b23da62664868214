/*
 * Adds to the dictionary contract a Flow that emits the whole list of laboratory appointment
 * cancel reasons.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.LaboratoryAppointmentCancelReasonRepoModel
import kotlinx.coroutines.flow.Flow

interface LaboratoryAppointmentCancelReasonRepository : DictionaryRepository<LaboratoryAppointmentCancelReasonRepoModel> {
    fun observeCancelReasonList(): Flow<List<LaboratoryAppointmentCancelReasonRepoModel>>
}
