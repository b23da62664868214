/*
 * Runtime type token for star-projected DictionaryRepository, the same type as every InSet class.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet1 :
    TypeReference<DictionaryRepository<*>>()
