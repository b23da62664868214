/*
 * Room entity for loyalty cards, keyed on type, title and description together rather than on an
 * id.
 */
package io.devlight.data.database.model.loyalty

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key allows equal titles under different types. Default empty strings mean two
 * cards built without arguments share one key.
 */
@Entity(tableName = "loyalty_cards", primaryKeys = ["type", "title", "description"])
data class LoyaltyCardDbModel(
    val type: String = "",
    val title: String = "",
    val description: String = "",
    @ColumnInfo(name = "target_url") val targetUrl: String? = null,
    @ColumnInfo(name = "image") val imageUrl: String? = null,
    @ColumnInfo(name = "bonus") val bonusToUnlock: Int = 0,
    @ColumnInfo(name = "is_available") val isAvailable: Boolean = true
)
