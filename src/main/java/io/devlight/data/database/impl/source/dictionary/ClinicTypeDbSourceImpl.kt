/*
 * Gives clinic types only the shared DictionaryDbSourceImpl operations, with ClinicTypeDao handed
 * to the base class unchanged.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.ClinicTypeDao
import io.devlight.data.database.model.dictionary.ClinicTypeDbModel

internal class ClinicTypeDbSourceImpl(
    database: DevlightRoomDatabase,
    dao: ClinicTypeDao,
) : DictionaryDbSourceImpl<ClinicTypeDbModel>(database, dao)
