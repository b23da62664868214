/*
 * Room table of doctor degrees, each an id stored in _id and a name.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "doctor_degree")
data class DoctorDegreeDbModel(@PrimaryKey @ColumnInfo(name = "_id") val id: Long, val name: String)
