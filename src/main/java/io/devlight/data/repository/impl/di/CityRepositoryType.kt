/*
 * Kodein runtime type token for CityRepository, kept by subclassing TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.CityRepository
import org.kodein.type.TypeReference

internal class CityRepositoryType : TypeReference<CityRepository>()
