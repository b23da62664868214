/*
 * Copies a recent search's query and date between repository and app models in both directions,
 * with no conversion, so either side maps back to equal field values.
 */
package io.devlight.core.platform.mapper.search

import io.devlight.core.common.BaseMapper
import io.devlight.data.repository.model.recentsearch.RecentSearchRepoModel
import io.devlight.model.recentsearch.RecentSearchModel

class RecentSearchModelMapper : BaseMapper<RecentSearchRepoModel, RecentSearchModel>() {

    override fun mapTo(model: RecentSearchModel): RecentSearchRepoModel =
        with(model) { RecentSearchRepoModel(query = query, date = date) }

    override fun mapFrom(model: RecentSearchRepoModel): RecentSearchModel =
        with(model) { RecentSearchModel(query = query, date = date) }

}
