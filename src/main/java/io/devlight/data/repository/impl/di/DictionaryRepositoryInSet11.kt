/*
 * Runtime token for DictionaryRepository<*>, identical in type to each other numbered InSet class.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet11 :
    TypeReference<DictionaryRepository<*>>()
