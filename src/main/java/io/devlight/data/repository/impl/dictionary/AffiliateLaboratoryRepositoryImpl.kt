/*
 * Serves affiliate laboratory lists filtered by city and brand by querying the database source and
 * converting the rows to repository models with the mapper. The class passes its database source,
 * network source and mapper to the generic dictionary repository base and adds two lookups that
 * only read stored data.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.AffiliateLaboratoryDbModel
import io.devlight.data.database.source.AffiliateLaboratoryDbSource
import io.devlight.data.network.model.dictionary.AffiliateLaboratoryNetModel
import io.devlight.data.network.source.dictionary.AffiliateLaboratoryNetSource
import io.devlight.data.repository.dictionary.AffiliateLaboratoryRepository
import io.devlight.data.repository.impl.mapper.dictionary.AffiliateLaboratoryRepoModelMapper
import io.devlight.data.repository.model.dictionary.AffiliateLaboratoryRepoModel

class AffiliateLaboratoryRepositoryImpl(
    private val dbSource: AffiliateLaboratoryDbSource,
    netSource: AffiliateLaboratoryNetSource,
    mapper: AffiliateLaboratoryRepoModelMapper,
) : DictionaryRepositoryImpl<AffiliateLaboratoryRepoModel, AffiliateLaboratoryDbModel, AffiliateLaboratoryNetModel>(
    dbSource, netSource, mapper
),
    AffiliateLaboratoryRepository {

    override suspend fun getAll(cityId: Long, brandId: Long): List<AffiliateLaboratoryRepoModel> {
        // A single brand is queried as a one-element brand list
        val affiliateLabs = dbSource.getAll(cityId, longArrayOf(brandId))
        // This uses the mapper inherited from the base class, since the constructor parameter
        // isn't stored here.
        return mapper.mapDbToRepo(affiliateLabs)
    }

    override suspend fun getAll(cityId: Long, brandIds: LongArray): List<AffiliateLaboratoryRepoModel> {
        // Both overloads end in this same database query.
        val affiliateLabs = dbSource.getAll(cityId, brandIds)
        return mapper.mapDbToRepo(affiliateLabs)
    }
}
