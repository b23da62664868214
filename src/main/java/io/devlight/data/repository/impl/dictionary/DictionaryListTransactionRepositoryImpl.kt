/*
 * Refreshes every injected dictionary repository in two phases: all loads run concurrently in one
 * coroutine scope, then each repository is updated with its own loaded data.
 */
package io.devlight.data.repository.impl.dictionary

import io.devlight.data.repository.dictionary.DictionaryListTransactionRepository
import io.devlight.data.repository.dictionary.DictionaryRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

open class DictionaryListTransactionRepositoryImpl(
    private val dictionaryRepositories: Set<@JvmSuppressWildcards DictionaryRepository<Any>>,
) : DictionaryListTransactionRepository {
    override suspend fun updateAllDictionariesTransaction() = coroutineScope {
        // Gives the set a fixed order, so results[i] pairs with repositories[i].
        val repositories: List<DictionaryRepository<Any>> = dictionaryRepositories.toList()
        
        // Load every dictionary concurrently before any of them is updated
        val deferredLoaders = repositories.map { async { it.load() } }

        // If any load fails, awaitAll throws and no repository is updated.
        val results: List<List<Any>> = deferredLoaders.awaitAll()
        
        results.forEachIndexed { i, data -> 
            val repo = repositories[i]

            repo.updateWith(data)
        }
    }
}
