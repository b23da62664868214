/*
 * Runtime type token for DictionaryRepository<*>, with the same type as all InSet classes.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet8 :
    TypeReference<DictionaryRepository<*>>()
