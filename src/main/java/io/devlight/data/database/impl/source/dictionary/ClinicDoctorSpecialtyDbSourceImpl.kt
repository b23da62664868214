/*
 * Extends the shared dictionary operations for clinic doctor specialty records with a lookup by
 * several clinic ids.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.ClinicDoctorSpecialtyDao
import io.devlight.data.database.model.dictionary.ClinicDoctorSpecialtyDbModel
import io.devlight.data.database.source.ClinicDoctorSpecialtyDbSource

internal class ClinicDoctorSpecialtyDbSourceImpl(
    database: DevlightRoomDatabase,
    private val dao: ClinicDoctorSpecialtyDao
) : DictionaryDbSourceImpl<ClinicDoctorSpecialtyDbModel>(database, dao),
    ClinicDoctorSpecialtyDbSource {

    /**
     * The list becomes a LongArray spread into the dao's varargs, so an empty list passes no ids.
     */
    override suspend fun getAllByClinicId(clinicId: List<Long>): List<ClinicDoctorSpecialtyDbModel> {
        return dao.getAllByClinicId(*clinicId.toLongArray())
    }
}
