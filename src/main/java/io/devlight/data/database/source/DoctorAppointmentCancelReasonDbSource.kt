/*
 * Adds a streaming view of doctor appointment cancel reasons to the dictionary source.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.dictionary.DoctorAppointmentCancelReasonDbModel
import kotlinx.coroutines.flow.Flow

interface DoctorAppointmentCancelReasonDbSource :
    DictionaryDbSource<DoctorAppointmentCancelReasonDbModel> {

    /**
     * Returns a Flow instead of a one-shot suspend read.
     */
    fun observeCancelReasonList(): Flow<List<DoctorAppointmentCancelReasonDbModel>>
}
