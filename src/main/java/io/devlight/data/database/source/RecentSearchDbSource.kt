/*
 * Stores recent searches split by an integer type, which can be observed, read once, saved, or
 * cleared one by one or in bulk.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.recentsearch.RecentSearchDbModel
import kotlinx.coroutines.flow.Flow

interface RecentSearchDbSource {
    fun observeRecentSearchList(type: Int): Flow<List<RecentSearchDbModel>>

    suspend fun getRecentSearchList(type: Int): List<RecentSearchDbModel>

    suspend fun saveRecentSearch(recentSearch: RecentSearchDbModel)

    suspend fun clearRecentSearch(recentSearch: RecentSearchDbModel)

    /**
     * type defaults to null, so the call may be made with no arguments.
     */
    suspend fun clearAllRecentSearch(type: Int? = null)
}
