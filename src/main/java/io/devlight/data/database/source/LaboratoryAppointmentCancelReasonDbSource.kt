/*
 * Adds a streaming view of laboratory appointment cancel reasons to the dictionary source.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.dictionary.LaboratoryAppointmentCancelReasonDbModel
import kotlinx.coroutines.flow.Flow

interface LaboratoryAppointmentCancelReasonDbSource :
    DictionaryDbSource<LaboratoryAppointmentCancelReasonDbModel> {

    /**
     * Returns a Flow instead of a one-shot suspend read.
     */
    fun observeCancelReasonList(): Flow<List<LaboratoryAppointmentCancelReasonDbModel>>
}
