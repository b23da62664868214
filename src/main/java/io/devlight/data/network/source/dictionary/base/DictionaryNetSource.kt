/*
 * Defines a generic network contract for reference data that fetches one item by id, with a
 * nullable result, or the full list.
 */
package io.devlight.data.network.source.dictionary.base

interface DictionaryNetSource<NetModel> {

   suspend fun get(id: Long): NetModel?

   suspend fun getAll(): List<NetModel>

   suspend fun search(query: String): List<NetModel> {
      TODO()
   }
}
