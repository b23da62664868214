/*
 * Star-projected DictionaryRepository runtime token, the same type as all the other InSet classes.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryInSet13 :
    TypeReference<DictionaryRepository<*>>()
