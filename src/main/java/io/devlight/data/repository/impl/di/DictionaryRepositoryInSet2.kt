/*
 * Runtime type token for DictionaryRepository<*>, matching the other numbered InSet classes
 * exactly.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet2 :
    TypeReference<DictionaryRepository<*>>()
