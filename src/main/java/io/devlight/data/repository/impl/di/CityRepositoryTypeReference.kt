/*
 * Records CityRepository as the generic supertype argument for Kodein type lookup.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.CityRepository
import org.kodein.type.TypeReference

internal class CityRepositoryTypeReference : TypeReference<CityRepository>()
