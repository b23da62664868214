/*
 * Kodein runtime type token naming the concrete DictionaryListTransactionRepositoryImpl class
 * rather than an interface.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.dictionary.DictionaryListTransactionRepositoryImpl
import org.kodein.type.TypeReference

internal class DictionaryListTransactionRepositoryImplType : TypeReference<DictionaryListTransactionRepositoryImpl>()
