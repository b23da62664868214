/*
 * Implements DoctorDbSource by handing each recent-search call straight to RecentSearchDao, with
 * one DAO call per method. Searches are partitioned by an integer type, which every read and clear
 * takes.
 */
package io.devlight.data.database.impl.source

import io.devlight.data.database.impl.dao.RecentSearchDao
import io.devlight.data.database.model.recentsearch.RecentSearchDbModel
import io.devlight.data.database.source.DoctorDbSource
import kotlinx.coroutines.flow.Flow

internal class DoctorDbSourceImpl(
    private val recentSearchDao: RecentSearchDao,
) : DoctorDbSource {
    override suspend fun saveRecentSearch(recentSearch: RecentSearchDbModel) {
        recentSearchDao.saveRecentSearch(recentSearch)
    }

    /**
     * Deletion is keyed by type and query only, so other fields of the passed model do not affect
     * which row goes.
     */
    override suspend fun clearRecentSearch(recentSearch: RecentSearchDbModel) {
        recentSearchDao.deleteRecentSearch(recentSearch.type, recentSearch.query)
    }

    override suspend fun getRecentSearchList(type: Int): List<RecentSearchDbModel> {
        return recentSearchDao.getRecentSearchList(type)
    }

    /**
     * A non-null type clears only that type's rows; null falls through to clearing all rows.
     */
    override suspend fun clearAllRecentSearch(type: Int?) {
        type
            ?.run { recentSearchDao.clearAllRecentSearchByType(this) }
            ?: recentSearchDao.clearAllRecentSearch()
    }

    override fun observeRecentSearchList(type: Int): Flow<List<RecentSearchDbModel>> {
        return recentSearchDao.observeRecentSearchList(type)
    }
}
