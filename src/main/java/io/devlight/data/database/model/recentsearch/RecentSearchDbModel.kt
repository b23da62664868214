package io.devlight.data.database.model.recentsearch

import java.util.Date

/**
 * Every field has a default; date defaults to construction time.
 */
data class RecentSearchDbModel(
    val query: String = "",
    val date: Date = Date(),
    val type: Int = 0
)
