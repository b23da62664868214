/*
 * Generic contract for the dictionary repositories, parameterised by model type. It covers
 * loading, lookup by id, observing one id as a Flow, local and remote search, an emptiness check,
 * syncing, and bulk updates.
 */
package io.devlight.data.repository.dictionary

import kotlinx.coroutines.flow.Flow

interface DictionaryRepository<Model> {
    suspend fun load(): List<Model>

    suspend fun get(id: Long): Model?

    suspend fun getAll(): List<Model>

    fun getFlow(id: Long): Flow<Model?>

    suspend fun localSearch(query: String): List<Model>

    suspend fun remoteSearch(query: String): List<Model>

    suspend fun isEmpty(): Boolean

    suspend fun sync()

    suspend fun update(): List<Model>

    suspend fun updateWith(models: List<Model>)
}
