/*
 * DictionaryRepository<*> runtime type token, the same type as each other InSet class here.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet4 :
    TypeReference<DictionaryRepository<*>>()
