/*
 * Serves doctor employment types purely through the shared DictionaryDbSourceImpl operations, with
 * DoctorEmploymentTypeDao given to the base constructor as it is.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.DoctorEmploymentTypeDao
import io.devlight.data.database.model.dictionary.DoctorEmploymentTypeDbModel

internal class DoctorEmploymentTypeDbSourceImpl(
    database: DevlightRoomDatabase,
    dao: DoctorEmploymentTypeDao,
) : DictionaryDbSourceImpl<DoctorEmploymentTypeDbModel>(database, dao)
