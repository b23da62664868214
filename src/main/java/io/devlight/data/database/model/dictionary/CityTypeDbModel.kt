/*
 * Links a city id to an integer type, and the pair forms the composite key.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "city_type", primaryKeys = ["type", "city_id"])
class CityTypeDbModel(val type: Int, @ColumnInfo(name = "city_id") val id: Long)
