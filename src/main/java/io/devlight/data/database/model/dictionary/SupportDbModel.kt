/*
 * Room entity for support rows, each with a type code, name, value and image string.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A plain class, not a data class, so instances compare by reference.
 */
@Entity(tableName = "support")
class SupportDbModel(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long,
    val type: Int,
    val name: String,
    val value: String,
    val image: String
)
