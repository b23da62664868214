/*
 * Runtime token for star-projected DictionaryRepository, identical to the other numbered InSet
 * classes.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet5 :
    TypeReference<DictionaryRepository<*>>()
