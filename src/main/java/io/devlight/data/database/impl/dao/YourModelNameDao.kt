/*
 * Room DAO for YourModelNameDbModel exposing only the operations inherited from BaseDao.
 */
package io.devlight.data.database.impl.dao

import androidx.room.Dao

import io.devlight.data.database.impl.dao.base.BaseDao
import io.devlight.data.database.model.YourModelNameDbModel

@Dao
interface YourModelNameDao : BaseDao<YourModelNameDbModel>
