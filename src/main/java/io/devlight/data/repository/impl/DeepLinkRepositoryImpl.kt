/*
 * Resolves a web URL into deep link info through the network source, stores it locally, and reads
 * or clears the stored entry later. The mapper turns network models into database models on save,
 * and database models into repository models on read. A read returns null unless an earlier save
 * stored an entry. Whether a read removes the entry is left to the local source through the
 * consume flag or callback.
 */
package io.devlight.data.repository.impl

import io.devlight.data.local.source.DeepLinkLocalSource
import io.devlight.data.network.source.DeepLinkNetSource
import io.devlight.data.repository.DeepLinkRepository
import io.devlight.data.repository.impl.mapper.DeepLinkInfoRepoModelMapper
import io.devlight.data.repository.model.deeplink.DeepLinkInfoRepoModel

class DeepLinkRepositoryImpl(
    private val netSource: DeepLinkNetSource,
    private val localSource: DeepLinkLocalSource,
    mapper: DeepLinkInfoRepoModelMapper
) : DeepLinkRepository {

    private val mapper = mapper

    /**
     * If the network call or the mapping throws, nothing is written to the local source.
     */
    override suspend fun parseAndSaveWebUrlToDeepLinkInfo(webUrl: String) {
        val deepLinkInfoNetModel = netSource.parseWebUrlToDeepLinkInfo(webUrl)
        val deepLinkInfoDbModel = mapper.mapNetToDb(deepLinkInfoNetModel)
        localSource.setDeepLinkInfo(deepLinkInfoDbModel)
    }

    override fun getDeepLinkInfo(consume: Boolean): DeepLinkInfoRepoModel? {
        val deepLinkInfoDbModel = localSource.getDeepLinkInfo(consume)
        return if (deepLinkInfoDbModel != null) {
            mapper.mapDbToRepo(deepLinkInfoDbModel)
        } else {
            null
        }
    }

    /**
     * The callback receives a mapped repository model, and the returned database model is mapped
     * again, so one read runs mapDbToRepo twice on the same entry.
     */
    override suspend fun getDeepLinkInfo(consume: suspend (DeepLinkInfoRepoModel) -> Boolean): DeepLinkInfoRepoModel? {
        val deepLinkInfoDbModel = localSource.getDeepLinkInfo { deepLinkInfoDb ->
            consume(mapper.mapDbToRepo(deepLinkInfoDb))
        }
        return if (deepLinkInfoDbModel != null) {
            mapper.mapDbToRepo(deepLinkInfoDbModel)
        } else {
            null
        }
    }

    override fun clearDeepLinkInfo() {
        localSource.clearDeepLinkInfo()
    }
}
