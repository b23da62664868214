/*
 * Room table row for one recent search, holding its query, timestamp and integer type; leaving id
 * at 0 lets Room generate it on insert.
 */
package io.devlight.data.database.model.recentsearch

import androidx.room.Entity
import androidx.room.PrimaryKey

import io.devlight.data.database.Table
import java.util.Date

@Entity(tableName = Table.RECENT_SEARCH)
data class RecentSearchDbModel(
    val query: String = "",
    val date: Date = Date(),
    val type: Int = 0,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
)
