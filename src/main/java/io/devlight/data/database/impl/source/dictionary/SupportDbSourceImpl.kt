/*
 * Support dictionary source with no members of its own: its behavior comes from
 * DictionaryDbSourceImpl, and it is exposed as a DictionaryDbSource typed to SupportDbModel.
 */
package io.devlight.data.database.impl.source.dictionary

import io.devlight.data.database.impl.DevlightRoomDatabase
import io.devlight.data.database.impl.dao.dictionary.SupportDao
import io.devlight.data.database.model.dictionary.SupportDbModel
import io.devlight.data.database.source.DictionaryDbSource

internal class SupportDbSourceImpl(
    database: DevlightRoomDatabase,
    dao: SupportDao
) : DictionaryDbSourceImpl<SupportDbModel>(database, dao), DictionaryDbSource<SupportDbModel>
