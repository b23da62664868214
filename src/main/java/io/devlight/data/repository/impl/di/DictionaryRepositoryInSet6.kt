/*
 * Captures DictionaryRepository<*> through TypeReference, with the same type as every InSet class.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet6 :
    TypeReference<DictionaryRepository<*>>()
