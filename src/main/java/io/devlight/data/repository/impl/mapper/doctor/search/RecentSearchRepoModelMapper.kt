/*
 * Converts stored recent searches to and from the repository model, saving the search type as its
 * enum ordinal in an int column.
 */
package io.devlight.data.repository.impl.mapper.doctor.search

import io.devlight.data.database.model.recentsearch.RecentSearchDbModel
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import io.devlight.data.repository.model.recentsearch.RecentSearchRepoModel
import io.devlight.data.repository.model.recentsearch.RecentSearchType

class RecentSearchRepoModelMapper : BaseRepoMapper<RecentSearchRepoModel, RecentSearchDbModel, Any>() {

    override fun mapDbToRepo(dbModel: RecentSearchDbModel): RecentSearchRepoModel {
        val values = RecentSearchType.values()
        // The stored int is treated as an ordinal of RecentSearchType. Any value outside
        // 0..lastIndex, for example -1 or a number equal to the enum's size, falls back to DOCTOR
        // instead of throwing.
        val type = when (dbModel.type) {
            in 0..values.lastIndex -> values[dbModel.type]
            else -> RecentSearchType.DOCTOR
        }
        return RecentSearchRepoModel(dbModel.query, dbModel.date, type)
    }

    /**
     * Because type.ordinal is what gets saved, reordering or inserting RecentSearchType constants
     * changes how rows that were already saved are read back.
     */
    override fun mapRepoToDb(repoModel: RecentSearchRepoModel) =
        RecentSearchDbModel(
            repoModel.query, repoModel.date, repoModel.type.ordinal
        )
}
