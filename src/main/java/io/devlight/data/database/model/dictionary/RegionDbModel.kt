/*
 * Room entity storing each region as an id and name pair.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The row key is "_id", not "id", in queries.
 */
@Entity(tableName = "region")
data class RegionDbModel(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long,
    val name: String
)
