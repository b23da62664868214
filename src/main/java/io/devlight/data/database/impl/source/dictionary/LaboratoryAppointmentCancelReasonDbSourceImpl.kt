/*
 * Adds an observable Flow of laboratory appointment cancel reasons to the shared dictionary
 * operations, built the same way as the doctor appointment cancel reason source.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.LaboratoryAppointmentCancelReasonDao
import io.devlight.data.database.model.dictionary.LaboratoryAppointmentCancelReasonDbModel
import io.devlight.data.database.source.LaboratoryAppointmentCancelReasonDbSource
import kotlinx.coroutines.flow.Flow

internal class LaboratoryAppointmentCancelReasonDbSourceImpl(
    database: DevlightRoomDatabase,
    private val dao: LaboratoryAppointmentCancelReasonDao,
) : DictionaryDbSourceImpl<LaboratoryAppointmentCancelReasonDbModel>(
    database,
    dao
), LaboratoryAppointmentCancelReasonDbSource {

    /**
     * Hands back the dao's observe Flow without mapping, whereas the inherited getAll returns a
     * single list snapshot per call.
     */
    override fun observeCancelReasonList(): Flow<List<LaboratoryAppointmentCancelReasonDbModel>> {
        return dao.observe()
    }

}
