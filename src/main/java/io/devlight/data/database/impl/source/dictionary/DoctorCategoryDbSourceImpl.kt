/*
 * Provides doctor categories with nothing beyond the inherited DictionaryDbSourceImpl operations,
 * and DoctorCategoryDao goes to the base class as its dao.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.DoctorCategoryDao
import io.devlight.data.database.model.dictionary.DoctorCategoryDbModel

internal class DoctorCategoryDbSourceImpl(
    database: DevlightRoomDatabase,
    dao: DoctorCategoryDao,
) : DictionaryDbSourceImpl<DoctorCategoryDbModel>(database, dao)
