/*
 * Also captures DictionaryRepository<*>, the same star-projected type as the first two references.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DictionaryRepository
import org.kodein.type.TypeReference

internal class DictionaryRepositoryTypeReference3 : TypeReference<DictionaryRepository<*>>()
