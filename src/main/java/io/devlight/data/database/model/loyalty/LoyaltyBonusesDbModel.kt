/*
 * Room entity holding an id with available and pending bonus counts, all zero by default.
 */
package io.devlight.data.database.model.loyalty

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Queries must use the column names "available" and "pending", not the property names.
 */
@Entity(tableName = "loyalty_bonuses")
data class LoyaltyBonusesDbModel(
    @PrimaryKey val id: Long = 0,
    @ColumnInfo(name = "available") val availableBonus: Int = 0,
    @ColumnInfo(name = "pending") val pendingBonus: Int = 0
)
