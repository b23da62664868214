/*
 * Room row of table clinic_type: a name keyed by Long column _id.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "clinic_type")
data class ClinicTypeDbModel(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long,
    val name: String
)
