/*
 * Persists search queries in one table, partitioned by an integer type, and trims each partition
 * to a fixed size on save. Reads return newest first by id, either as a one-shot list or as a Flow
 * that Room re-runs and re-emits whenever this table changes.
 */
package io.devlight.data.database.impl.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import io.devlight.data.database.Table
import io.devlight.data.database.impl.dao.base.BaseDao
import io.devlight.data.database.model.recentsearch.RecentSearchDbModel

import kotlinx.coroutines.flow.Flow

@Dao
interface RecentSearchDao : BaseDao<RecentSearchDbModel> {
    // Stores the query and keeps only the 10 newest entries of its type.
    @Transaction
    suspend fun saveRecentSearch(recentSearch: RecentSearchDbModel) {
        insert(recentSearch)
        // Trimming runs after the insert inside the same transaction; with twelve rows of one
        // type, ids 1 to 12, it keeps 3 to 12 and deletes 1 and 2.
        deleteOlderRecentSearches(10, recentSearch.type)
    }

    @Query(
        "SELECT * FROM ${Table.RECENT_SEARCH} " +
                "WHERE type = :type " +
                "ORDER BY id DESC"
    )
    suspend fun getRecentSearchList(type: Int): List<RecentSearchDbModel>

    @Query(
        "SELECT * FROM ${Table.RECENT_SEARCH} " +
                "WHERE type = :type " +
                "ORDER BY id DESC"
    )
    fun observeRecentSearchList(type: Int): Flow<List<RecentSearchDbModel>>

    /**
     * The outer type filter stops rows of other types, which are absent from the subquery, from
     * being deleted.
     */
    @Query(
        "DELETE FROM ${Table.RECENT_SEARCH} " +
                "WHERE id NOT IN (" +
                "SELECT id FROM ${Table.RECENT_SEARCH} WHERE type = :type ORDER BY id DESC LIMIT :maxSaveCount" +
                ") AND type = :type"
    )
    suspend fun deleteOlderRecentSearches(maxSaveCount: Int, type: Int)

    @Query(
        "DELETE FROM ${Table.RECENT_SEARCH} " +
                "WHERE type = :type AND query = :query"
    )
    suspend fun deleteRecentSearch(type: Int, query: String)

    @Query(
        "DELETE FROM ${Table.RECENT_SEARCH} " +
                "WHERE type = :type"
    )
    suspend fun clearAllRecentSearchByType(type: Int)

    @Query("DELETE FROM ${Table.RECENT_SEARCH}")
    suspend fun clearAllRecentSearch()
}
