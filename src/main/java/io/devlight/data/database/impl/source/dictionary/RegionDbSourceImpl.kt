/*
 * Region dictionary source with no members of its own; all behavior comes from
 * DictionaryDbSourceImpl, given the database and the region dao.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.RegionDao
import io.devlight.data.database.model.dictionary.RegionDbModel

internal class RegionDbSourceImpl(
    database: DevlightRoomDatabase,
    dao: RegionDao
) : DictionaryDbSourceImpl<RegionDbModel>(database, dao)
