/*
 * Holds one recent search as a query, a timestamp and a search category.
 */
package io.devlight.data.repository.model.recentsearch

import io.devlight.core.common.extension.fromLocalToUtc
import java.util.Date

/**
 * The default date is computed anew for each instance created without one.
 */
data class RecentSearchRepoModel(
    val query: String = "",
    val date: Date = Date().fromLocalToUtc(),
    val type: RecentSearchType = RecentSearchType.DOCTOR
)
