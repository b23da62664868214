/*
 * Room table of doctor employment types. Defaults of -1 and an empty name allow a no-argument
 * instance, and image may be null.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "doctor_employment_type")
data class DoctorEmploymentTypeDbModel(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long = -1L,
    val name: String = "",
    val image: String? = null
)
