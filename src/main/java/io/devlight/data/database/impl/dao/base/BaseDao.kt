/*
 * Generic Room insert methods for one row or a list, replacing whichever existing row conflicts.
 */
package io.devlight.data.database.impl.dao.base

import androidx.room.Insert
import androidx.room.OnConflictStrategy

interface BaseDao<in T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: List<T>)
}
