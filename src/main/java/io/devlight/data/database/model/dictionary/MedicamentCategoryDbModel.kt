/*
 * Room table of medicament categories with a name, an optional image and a has_siblings flag.
 * Since it is not a data class, equality is by reference.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "medicament_category")
class MedicamentCategoryDbModel(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long,
    val name: String,
    val image: String?,
    @ColumnInfo(name = "has_siblings") val hasSiblings: Boolean
)
