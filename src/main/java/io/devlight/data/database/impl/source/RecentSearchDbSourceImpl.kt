/*
 * Implements RecentSearchDbSource with the same one-to-one delegation to RecentSearchDao that the
 * doctor source uses. Entries are grouped by an integer type: saving adds a model, and reads,
 * observation and clears each select by type.
 */
package io.devlight.data.database.impl.source

import io.devlight.data.database.impl.dao.RecentSearchDao
import io.devlight.data.database.model.recentsearch.RecentSearchDbModel
import io.devlight.data.database.source.RecentSearchDbSource
import kotlinx.coroutines.flow.Flow

internal class RecentSearchDbSourceImpl(
    private val recentSearchDao: RecentSearchDao,
) : RecentSearchDbSource {
    override suspend fun saveRecentSearch(recentSearch: RecentSearchDbModel) {
        recentSearchDao.saveRecentSearch(recentSearch)
    }

    /**
     * Matching is by type plus query, so a model rebuilt from just those two values deletes the
     * stored row.
     */
    override suspend fun clearRecentSearch(recentSearch: RecentSearchDbModel) {
        recentSearchDao.deleteRecentSearch(recentSearch.type, recentSearch.query)
    }

    override suspend fun getRecentSearchList(type: Int): List<RecentSearchDbModel> {
        return recentSearchDao.getRecentSearchList(type)
    }

    override suspend fun clearAllRecentSearch(type: Int?) {
        type
            ?.run { recentSearchDao.clearAllRecentSearchByType(this) }
            ?: recentSearchDao.clearAllRecentSearch()
    }

    /**
     * The DAO's Flow is returned as is, so when and how it emits is defined by the DAO.
     */
    override fun observeRecentSearchList(type: Int): Flow<List<RecentSearchDbModel>> {
        return recentSearchDao.observeRecentSearchList(type)
    }
}
