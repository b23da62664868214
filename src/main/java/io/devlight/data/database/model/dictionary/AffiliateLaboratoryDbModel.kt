/*
 * Room table row for one laboratory branch, holding its address, coordinates and linked ids.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Kotlin and column names differ here: labsBrandId is stored as laboratory_id and cityId as
 * region_id, so raw queries must use the column names.
 */
@Entity(tableName = "affiliate_laboratory")
data class AffiliateLaboratoryDbModel(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long,
    @ColumnInfo(name = "laboratory_id") val labsBrandId: Long,
    @ColumnInfo(name = "region_id") val cityId: Long,
    val address: String,
    val lat: Double,
    val lon: Double,
    @ColumnInfo(name = "district_id") val districtId: Long,
    @ColumnInfo(name = "metro_id") val metroId: Long
)
