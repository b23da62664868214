/*
 * Room table row describing a clinic: its name, address, image, location, rating, metro links and
 * whether it has a child doctor.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every field has a default (-1 for ids, empty strings and lists, zeros, false), so a no-argument
 * instance can be built. The List columns metro_ids and metro_stations can only be stored through
 * a Room type converter.
 */
@Entity(tableName = "clinic")
class ClinicDbModel(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long = -1L,
    @ColumnInfo(name = "city_id") val cityId: Long = -1L,
    val name: String = "",
    val address: String = "",
    val image: String = "",
    @ColumnInfo(name = "district_id") val districtId: Long = -1L,
    val neighbourhood: String = "",
    @ColumnInfo(name = "metro_ids") val metroIds: List<Long> = listOf(),
    @ColumnInfo(name = "metro_stations") val metroStations: List<String> = listOf(),
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val rating: Int = 0,
    @ColumnInfo(name = "has_child_doctor") val hasChildDoctor: Boolean = false
)
