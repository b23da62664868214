/*
 * Gives medicament categories only the inherited DictionaryDbSourceImpl operations, with
 * MedicamentCategoryDao passed through unchanged to the base class.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.MedicamentCategoryDao
import io.devlight.data.database.model.dictionary.MedicamentCategoryDbModel

internal class MedicamentCategoryDbSourceImpl(
    database: DevlightRoomDatabase,
    dao: MedicamentCategoryDao,
) : DictionaryDbSourceImpl<MedicamentCategoryDbModel>(database, dao)
