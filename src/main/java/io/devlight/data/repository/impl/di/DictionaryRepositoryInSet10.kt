/*
 * Star-projected DictionaryRepository type token, with the same argument as the other InSet
 * classes.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet10 :
    TypeReference<DictionaryRepository<*>>()
