/*
 * Declares recent-search storage split by an integer type, with the same members as
 * RecentSearchDbSource.
 */
package io.devlight.data.database.source

import io.devlight.data.database.model.recentsearch.RecentSearchDbModel
import kotlinx.coroutines.flow.Flow

interface DoctorDbSource {
    /**
     * Returns a Flow, while getRecentSearchList reads the same data once.
     */
    fun observeRecentSearchList(type: Int): Flow<List<RecentSearchDbModel>>

    suspend fun getRecentSearchList(type: Int): List<RecentSearchDbModel>

    suspend fun saveRecentSearch(recentSearch: RecentSearchDbModel)

    suspend fun clearRecentSearch(recentSearch: RecentSearchDbModel)

    /**
     * type defaults to null, so the call may be made with no arguments.
     */
    suspend fun clearAllRecentSearch(type: Int? = null)
}
