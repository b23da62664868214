/*
 * Captures star-projected DictionaryRepository at runtime, exactly as the other numbered InSet
 * classes do.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet9 :
    TypeReference<DictionaryRepository<*>>()
