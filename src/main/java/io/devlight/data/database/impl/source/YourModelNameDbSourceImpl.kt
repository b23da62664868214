/*
 * Implements YourModelNameDbSource with a constructor that stores a RoomDatabase and a
 * YourModelNameDao as private properties; the class body declares no members.
 */
package io.devlight.data.database.impl.source

import androidx.room.RoomDatabase
import io.devlight.data.database.impl.dao.YourModelNameDao
import io.devlight.data.database.source.YourModelNameDbSource

internal class YourModelNameDbSourceImpl constructor(
    private val database: RoomDatabase,
    private val yourModelNameDao: YourModelNameDao,
): YourModelNameDbSource {

}
