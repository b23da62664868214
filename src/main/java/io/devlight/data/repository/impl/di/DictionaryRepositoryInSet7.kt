/*
 * Star-projected DictionaryRepository type token, the same as each other numbered InSet class.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet7 :
    TypeReference<DictionaryRepository<*>>()
