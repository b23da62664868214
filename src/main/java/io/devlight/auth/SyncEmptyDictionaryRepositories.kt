package io.devlight.auth

import io.devlight.data.repository.dictionary.DictionaryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Находит пустые репозитории словарей и синхронизирует их параллельно.
 */
internal suspend fun CoroutineScope.syncEmptyDictionaryRepositories(model: AuthViewModel) {
    // Only repositories that report isEmpty are synced here.
    val emptyDictionaryRepositories: List<DictionaryRepository<*>> = model.dictionaryRepositories.filter { it.isEmpty() }

    // Nothing is empty, so no coroutines are launched.
    if (emptyDictionaryRepositories.isEmpty()) return

    // Синхронизация каждого репозитория живёт в отдельной корутине,
    // ждём, пока все завершатся.
    emptyDictionaryRepositories.map { repo -> async { syncDictionaryRepository(repo) } }.awaitAll()
}
