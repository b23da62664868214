/*
 * Serves domain models from a local database source and a network source, converting between the
 * three model shapes through one shared mapper. Single-item reads prefer the database and fall
 * back to the network, caching what they fetch. Bulk methods either only map network data, insert
 * it, or replace all stored rows with it.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.source.DictionaryDbSource
import io.devlight.data.network.source.dictionary.base.DictionaryNetSource
import io.devlight.data.repository.dictionary.DictionaryRepository
import io.devlight.data.repository.impl.mapper.base.BaseRepoMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

open class DictionaryRepositoryImpl<Model : Any, DbModel, NetModel : Any>(
    private val dbSource: DictionaryDbSource<DbModel>,
    private val netSource: DictionaryNetSource<NetModel>,
    protected val mapper: BaseRepoMapper<Model, DbModel, NetModel>
) : DictionaryRepository<Model> {

    /**
     * Throws IllegalStateException via error() when both the database and the network return null
     * for the id.
     */
    override suspend fun get(id: Long): Model? {
        val foundInDb = dbSource.get(id)?.let { mapper.mapDbToRepo(it) }
        foundInDb?.let { return it }

        // Not cached locally: fetch from the network and store it in the DB
        netSource.get(id)
            ?.apply { dbSource.insert(mapper.mapNetToDb(this)) }
            ?.let { return mapper.mapNetToRepo(it) }
        error("Not found neither in DB nor Net id=$id, ($dbSource)")
    }

    /**
     * Emits null whenever the row is absent, so collectors must handle missing items.
     */
    override fun getFlow(id: Long) =
        dbSource.getFlow(id).map { it?.let { mapper.mapDbToRepo(it) } }

    override suspend fun getAll() = mapper.mapDbToRepo(dbSource.getAll())

    override suspend fun isEmpty() = dbSource.isEmpty()

    /**
     * Maps network data without storing it, unlike update.
     */
    override suspend fun load() = mapper.mapNetToRepo(netSource.getAll())

    override suspend fun localSearch(query: String) =
        mapper.mapDbToRepo(dbSource.search(query))

    override suspend fun remoteSearch(query: String) =
        mapper.mapNetToRepo(netSource.search(query))

    /**
     * Replaces every stored row, so items missing from the network response are removed; update
     * only inserts.
     */
    override suspend fun sync() = dbSource.replaceAll(mapper.mapNetToDb(netSource.getAll()))

    override suspend fun update(): List<Model> {
        val fromNet = netSource.getAll()
        val toDb = mapper.mapNetToDb(fromNet)
        dbSource.insert(toDb)
        return mapper.mapNetToRepo(fromNet)
    }

    override suspend fun updateWith(models: List<Model>) =
        dbSource.insert(mapper.mapRepoToDb(models))
}
