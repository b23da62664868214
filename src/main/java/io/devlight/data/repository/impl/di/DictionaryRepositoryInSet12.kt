/*
 * Captures DictionaryRepository<*> as a runtime type token, like every other InSet class here.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet12 :
    TypeReference<DictionaryRepository<*>>()
