/*
 * Stores recent searches per RecentSearchType, with a one-off read, an observable Flow, saving,
 * single removal and bulk clearing.
 */
package io.devlight.data.repository

import io.devlight.data.repository.model.recentsearch.RecentSearchRepoModel
import io.devlight.data.repository.model.recentsearch.RecentSearchType
import kotlinx.coroutines.flow.Flow

interface RecentSearchRepository {
    suspend fun getRecentSearchList(type: RecentSearchType): List<RecentSearchRepoModel>?
    fun observeRecentSearchList(type: RecentSearchType): Flow<List<RecentSearchRepoModel>?>
    suspend fun saveRecentSearch(recentSearch: RecentSearchRepoModel)
    suspend fun clearRecentSearch(recentSearch: RecentSearchRepoModel)
    /**
     * The type argument is optional and defaults to null.
     */
    suspend fun clearAllRecentSearch(type: RecentSearchType? = null)
}
