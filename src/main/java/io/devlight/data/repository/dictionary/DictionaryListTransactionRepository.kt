/*
 * Declares one suspending call that updates all dictionaries as a single transaction.
 */
package io.devlight.data.repository.dictionary

interface DictionaryListTransactionRepository {
    suspend fun updateAllDictionariesTransaction()
}
