/*
 * Serves city dictionary entries from a local table, falling back to network fetches and writing
 * what it fetches back into that table. A second local table links city ids to integer type codes.
 * Single-city reads check that link table before they trust a cached row. Bulk refreshes fetch
 * every registered type code at once and merge the per-type lists into one city list. They then
 * rebuild both tables from the merged list and the per-type lists.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.database.model.dictionary.CityDbModel
import io.devlight.data.database.model.dictionary.CityTypeDbModel
import io.devlight.data.database.source.CityDbSource
import io.devlight.data.database.source.CityTypeDbSource
import io.devlight.data.network.model.dictionary.CityNetModel
import io.devlight.data.network.source.dictionary.CityNetSource
import io.devlight.data.repository.dictionary.CityRepository
import io.devlight.data.repository.impl.mapper.dictionary.CityRepoModelMapper
import io.devlight.data.repository.model.dictionary.CityRepoModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CityRepositoryImpl(
    val cityTypeDbSource: CityTypeDbSource,
    val dbSource: CityDbSource,
    val netSource: CityNetSource,
    repoModelMapper: CityRepoModelMapper
) : DictionaryRepositoryImpl<CityRepoModel, CityDbModel, CityNetModel>(dbSource, netSource, repoModelMapper), CityRepository {

    override fun getDefaultUnauthorizedUserCityId(): Long = 1
    override fun getDefaultUnauthorizedUserRegionId(): Long = 9

    @Deprecated(
        "please use get(id: Long, type: Int?) instead",
        ReplaceWith("get(id, type = null /*Your Type*/)")
    )
    /**
     * Passing a null type makes getLocal skip the link table, so any cached row with this id is
     * accepted.
     */
    override suspend fun get(id: Long): CityRepoModel? {
        return get(id, type = null)
    }

    /**
     * A type outside registeredCityTypeList is treated like null. For a registered type, a cached
     * row counts only when the link table holds the (id, type) pair. For example, id 5 with type
     * 2, a cached row and no (5, 2) link gives null, which sends get to the network.
     */
    override suspend fun getLocal(id: Long, type: Int?): CityRepoModel? {
        return when {
            type == null || !registeredCityTypeList.contains(type) -> {
                dbSource.get(id)?.run(mapper::mapDbToRepo)
            }
            else -> {
                when {
                    cityTypeDbSource.contains(id, type) ->
                        dbSource.get(id)?.run(mapper::mapDbToRepo)
                    else -> null
                }
            }
        }

    }

    /**
     * Fallback chain in order: a local hit, then a typed network fetch that is cached, then an
     * untyped network fetch that is not cached, then local row 1.
     */
    override suspend fun get(id: Long, type: Int?): CityRepoModel? {
        getLocal(id, type)?.let { return@get it }
        // runCatching swallows a failure in the typed fetch or in either insert, so control moves
        // on to the untyped request. That request is not wrapped, so its exceptions reach the
        // caller.
        runCatching {
            netSource.get(id, type)?.run(mapper::mapNetToRepo)?.also {
                dbSource.insert(mapper.mapRepoToDb(it))
                // With no type given, the link is stored under -1, which getLocal never looks up
                // as a registered type.
                cityTypeDbSource.insertOrReplaceCityType(
                    CityTypeDbModel(type ?: -1, it.id)
                )
            }
        }.getOrNull()?.let { return@get it }
        netSource.get(id, null)?.run(mapper::mapNetToRepo)?.let { return@get it }
        // The last resort is the local row with id 1. If that row is absent, null is returned.
        return dbSource.get(1)?.let(mapper::mapDbToRepo)
    }

    /**
     * Always throws, so callers must use the overload that takes region and type.
     */
    override suspend fun remoteSearch(query: String): List<CityRepoModel> {
        throw IllegalStateException("(${this::class.java.name})  please use same method (remoteSearch) with city type")
    }

    /**
     * Results are written to the city table and linked to the requested type, or to -1, before
     * they are mapped and returned.
     */
    override suspend fun remoteSearch(query: String, regionId: Long?, type: Int?): List<CityRepoModel> {
        return netSource.search(query, regionId, type).also {
            dbSource.insert(mapper.mapNetToDb(it))
            cityTypeDbSource.insertOrReplaceCityType(
                *it.map {
                    CityTypeDbModel(
                        type ?: -1,
                        it.id
                    ) }.toTypedArray()
            )
        }.run(mapper::mapNetToRepo)
    }

    override suspend fun searchCityByLatLng(
        latitude: Double,
        longitude: Double
    ): CityRepoModel? {
        // The result is returned without being cached.
        return netSource.searchCityByLatLng(latitude, longitude)?.run(mapper::mapNetToRepo)
    }

    /**
     * Type codes used for each bulk fetch and for the filter in getLocal.
     */
    private val registeredCityTypeList = intArrayOf(1, 2, 3)

    /**
     * Reports empty when the city table has no rows or when the link table reports none of these
     * type codes.
     */
    override suspend fun isEmpty(): Boolean {
        return when {
            dbSource.isEmpty() -> true
            else -> !cityTypeDbSource.hasTypes(*registeredCityTypeList)
        }
    }

    /**
     * awaitAll rethrows the first failed fetch and cancels the others, so neither table is
     * replaced unless every type loaded. toMap keeps the list order, so index 0 below is type 1.
     */
    override suspend fun sync() = coroutineScope {
        val cityTypeMap = registeredCityTypeList
            .map { async { it to netSource.getAll(it) } }
            .awaitAll()
            .toMap()
        val cities: MutableList<CityNetModel> = mutableListOf()

        // The first type's list is taken whole. Later cities are appended unless an equal entry
        // already exists. An existing entry is replaced only when its name is empty and the new
        // one has a name. For example, lists [A, B] and [B, C] merge to [A, B, C].
        cityTypeMap.entries.forEachIndexed { index: Int, entry: Map.Entry<Int, List<CityNetModel>> ->
            if (index == 0) {
                cities.addAll(entry.value)
            } else {
                entry.value.forEach { city ->
                    val currentIndex = cities.indexOf(city)
                    val existingCity = cities.getOrNull(currentIndex)
                    when {
                        existingCity == null -> { cities.add(city) }
                        existingCity.name.isEmpty() &&
                                city.name.isNotEmpty() ->
                        { cities[currentIndex] = city }
                    }
                }
            }
        }

        // Links come from the unmerged per-type lists, so a city found under two types gets two
        // link rows.
        dbSource.replaceAll(mapper.mapNetToDb(cities))
        cityTypeDbSource.replaceAll(
            *cityTypeMap.flatMap { (type, cities) ->
                cities.map { CityTypeDbModel(type, it.id) }
            }.toTypedArray()
        )
    }

    /**
     * Fetches and merges as sync does but writes nothing. netCities serves only as a source of
     * names.
     */
    override suspend fun load(): List<CityRepoModel> = coroutineScope {
        val cityTypeMap = registeredCityTypeList
            .map { async { it to netSource.getAll(it) } }
            .awaitAll()
            .toMap()

        val netCities: MutableList<CityNetModel> = mutableListOf()

        cityTypeMap.entries.forEachIndexed { index: Int, entry: Map.Entry<Int, List<CityNetModel>> ->
            if (index == 0) {
                netCities.addAll(entry.value)
            } else {
                entry.value.forEach { city ->
                    val currentIndex = netCities.indexOf(city)
                    val existingCity = netCities.getOrNull(currentIndex)
                    when {
                        existingCity == null -> { netCities.add(city) }
                        existingCity.name.isEmpty() &&
                                city.name.isNotEmpty() ->
                        { netCities[currentIndex] = city }
                    }
                }
            }
        }

        val cities = mutableListOf<CityRepoModel>()
        // The returned list holds one entry per type membership, each tagged with its type, so one
        // city can appear several times.
        cityTypeMap.forEach { (type, typeCities) ->
            typeCities
                .map(mapper::mapNetToRepo)
                .forEach {
                    it.type = type
                    cities.add(it)
                }
        }

        // An entry with an empty name takes the first non-empty name that the merged list holds
        // for the same id. If there is none, it stays as it is.
        cities.forEachIndexed { index, cityRepoModel ->
            if (cityRepoModel.name.isEmpty()) {
                val nameSubstitute = netCities
                    .find { it.id == cityRepoModel.id && it.name.isNotEmpty() }
                    ?.name
                    .takeIf { !it.isNullOrEmpty() }

                nameSubstitute?.let {
                    cities[index] = cityRepoModel.copy(name = nameSubstitute)
                }
            }
        }

        return@coroutineScope cities
    }

    /**
     * Always throws NotImplementedError.
     */
    override suspend fun update() = throw NotImplementedError()

    override suspend fun updateWith(models: List<CityRepoModel>) {
        // Models without a type are dropped. groupBy keeps the order of first appearance, and that
        // order decides which group is taken whole below.
        val cityMap = models
            .filter { it.type != null }
            .groupBy { it.type!! }
        val cities: MutableList<CityRepoModel> = mutableListOf()

        cityMap.entries.forEachIndexed { index: Int, entry: Map.Entry<Int, List<CityRepoModel>> ->
            if (index == 0) {
                cities.addAll(entry.value)
            } else {
                entry.value.forEach { city ->
                    val currentIndex = cities.indexOf(city)
                    val existingCity = cities.getOrNull(currentIndex)
                    when {
                        existingCity == null -> { cities.add(city) }
                        existingCity.name.isEmpty() &&
                                city.name.isNotEmpty() ->
                        { cities[currentIndex] = city }
                    }
                }
            }
        }

        // Replaces both tables, using the same merge rule as sync.
        dbSource.replaceAll(mapper.mapRepoToDb(cities))
        cityTypeDbSource.replaceAll(
            *cityMap.flatMap { (type, cities) ->
                cities.map { CityTypeDbModel(type, it.id) }
            }.toTypedArray()
        )
    }

    override suspend fun localSearch(query: String): List<CityRepoModel> {
        // Always throws, so callers must use the typed overload.
        throw IllegalStateException("(${this::class.java.name}) please use same method (localSearch) with city type")
    }

    override fun getFlow(id: Long): Flow<CityRepoModel?> {
        return dbSource.getFlow(id).map { dbModel ->
            var model: CityRepoModel? = dbModel?.run(mapper::mapDbToRepo)
            // A cache miss triggers an untyped network fetch. The fetched city is stored with a -1
            // type link.
            if (model == null) {
                model = netSource.get(id, null)?.run(mapper::mapNetToRepo)
                model?.let {
                    dbSource.insert(mapper.mapRepoToDb(model))
                    cityTypeDbSource.insertOrReplaceCityType(
                        CityTypeDbModel(-1, id)
                    )
                }
            }
            // The emitted value is never null: it falls back to local row 1 and then to a fixed
            // model with id 1.
            model ?: dbSource.get(1)?.let(mapper::mapDbToRepo) ?: CityRepoModel(1, "Kiev")
        }
    }
}
