/*
 * Connects the recent-search database source to the repository interface, passing every model
 * through the mapper. Repository models become database models on the way in. Database results
 * become repository models on the way out, both for one-off reads and for the observed stream.
 */
package io.devlight.data.repository.impl

import io.devlight.data.database.source.RecentSearchDbSource
import io.devlight.data.repository.RecentSearchRepository
import io.devlight.data.repository.impl.mapper.doctor.search.RecentSearchRepoModelMapper
import io.devlight.data.repository.model.recentsearch.RecentSearchRepoModel
import io.devlight.data.repository.model.recentsearch.RecentSearchType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RecentSearchRepositoryImpl(
        private val recentSearchDbSource: RecentSearchDbSource,
        private val recentSearchModelMapper: RecentSearchRepoModelMapper
) : RecentSearchRepository {

    override suspend fun saveRecentSearch(recentSearch: RecentSearchRepoModel) {
        recentSearchDbSource.saveRecentSearch(
                recentSearchModelMapper.mapRepoToDb(recentSearch)
        )
    }

    override suspend fun clearRecentSearch(recentSearch: RecentSearchRepoModel) {
        recentSearchDbSource.clearRecentSearch(recentSearchModelMapper.mapRepoToDb(recentSearch))
    }

    override suspend fun getRecentSearchList(type: RecentSearchType): List<RecentSearchRepoModel> {
        // The search type is stored and queried by its enum ordinal, so reordering
        // RecentSearchType's constants changes which saved rows each type matches.
        return recentSearchDbSource.getRecentSearchList(type.ordinal).map {
            recentSearchModelMapper.mapDbToRepo(it)
        }
    }

    override suspend fun clearAllRecentSearch(type: RecentSearchType?) {
        recentSearchDbSource.clearAllRecentSearch(type?.ordinal)
    }

    override fun observeRecentSearchList(type: RecentSearchType): Flow<List<RecentSearchRepoModel>> {
        // This map is the Flow operator, so each emitted list goes to the mapper whole, unlike the
        // per-element collection map above.
        return recentSearchDbSource.observeRecentSearchList(type.ordinal).map {
            recentSearchModelMapper.mapDbToRepo(it)
        }
    }
}
