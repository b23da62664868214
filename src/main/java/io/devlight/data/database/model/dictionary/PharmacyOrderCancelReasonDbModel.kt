/*
 * Room entity holding one id and name row per pharmacy order cancel reason.
 */
package io.devlight.data.database.model.dictionary

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id property maps to the "_id" primary key column.
 */
@Entity(tableName = "pharmacy_order_cancel_reason")
data class PharmacyOrderCancelReasonDbModel(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long,
    val name: String
)
