/*
 * Captures star-projected DictionaryRepository at runtime, exactly like every other numbered InSet
 * class.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet3 :
    TypeReference<DictionaryRepository<*>>()
