/*
 * Suspends until the given dictionary repository finishes its sync; any exception from the sync
 * reaches the caller uncaught.
 */
package io.devlight.auth

import io.devlight.data.repository.dictionary.DictionaryRepository

/**
 * Синхронизирует один репозиторий словаря.
 */
internal suspend fun syncDictionaryRepository(repository: DictionaryRepository<*>) {
    repository.sync()
}
