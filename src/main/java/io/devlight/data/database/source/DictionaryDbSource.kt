/*
 * Declares the shared read, write and search contract that each dictionary source here specializes
 * by its model type.
 */
package io.devlight.data.database.source

import kotlinx.coroutines.flow.Flow

interface DictionaryDbSource<DbModel : Any?> {
    /**
     * The nullable result lets an id have no stored model.
     */
    suspend fun get(id: Long): DbModel?

    fun getFlow(id: Long): Flow<DbModel?>

    suspend fun getAll(): List<DbModel>

    /**
     * Takes a LongArray, while some sub-interfaces add overloads with List or extra parameters.
     */
    suspend fun getAllById(id: LongArray): List<DbModel>

    suspend fun insert(model: DbModel)

    suspend fun insert(models: List<DbModel>)

    suspend fun replaceAll(models: List<DbModel>)

    suspend fun search(query: String): List<DbModel>

    suspend fun isEmpty(): Boolean
}
