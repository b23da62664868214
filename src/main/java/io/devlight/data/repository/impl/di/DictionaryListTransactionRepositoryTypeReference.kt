/*
 * Subclassing TypeReference records DictionaryListTransactionRepository in the class signature,
 * where Kodein reads it through superType at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryListTransactionRepository
import org.kodein.type.TypeReference

internal class DictionaryListTransactionRepositoryTypeReference : TypeReference<DictionaryListTransactionRepository>()
