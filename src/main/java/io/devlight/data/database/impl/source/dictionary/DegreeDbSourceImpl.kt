/*
 * Exposes doctor degree records solely through the inherited DictionaryDbSourceImpl operations,
 * with DoctorDegreeDao passed to the base constructor.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.DoctorDegreeDao
import io.devlight.data.database.model.dictionary.DoctorDegreeDbModel

internal class DegreeDbSourceImpl(
    database: DevlightRoomDatabase,
    dao: DoctorDegreeDao,
) : DictionaryDbSourceImpl<DoctorDegreeDbModel>(database, dao)
