/*
 * Adds to the dictionary contract a Flow that emits the list of doctor appointment cancel reasons.
 */
package io.devlight.data.repository.dictionary

import io.devlight.data.repository.model.dictionary.DoctorAppointmentCancelReasonRepoModel
import kotlinx.coroutines.flow.Flow

interface DoctorAppointmentCancelReasonRepository : DictionaryRepository<DoctorAppointmentCancelReasonRepoModel> {
    fun observeCancelReasonList(): Flow<List<DoctorAppointmentCancelReasonRepoModel>>
}
