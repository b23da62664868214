/*
 * Adds an observable Flow of the cancel reason list to the shared dictionary operations for doctor
 * appointment cancel reasons.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.DoctorAppointmentCancelReasonDao
import io.devlight.data.database.model.dictionary.DoctorAppointmentCancelReasonDbModel
import io.devlight.data.database.source.DoctorAppointmentCancelReasonDbSource
import kotlinx.coroutines.flow.Flow

internal class DoctorAppointmentCancelReasonDbSourceImpl(
    database: DevlightRoomDatabase,
    private val dao: DoctorAppointmentCancelReasonDao
) : DictionaryDbSourceImpl<DoctorAppointmentCancelReasonDbModel>(database, dao),
    DoctorAppointmentCancelReasonDbSource {

    /**
     * Hands back the dao's observe Flow without mapping or filtering, whereas the inherited
     * suspend getAll returns a single list snapshot.
     */
    override fun observeCancelReasonList(): Flow<List<DoctorAppointmentCancelReasonDbModel>> {
        return dao.observe()
    }
}
