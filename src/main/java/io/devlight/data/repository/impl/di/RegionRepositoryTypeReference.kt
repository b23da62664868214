/*
 * Records RegionRepository as the type argument of TypeReference for Kodein type tokens.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.RegionRepository
import org.kodein.type.TypeReference

internal class RegionRepositoryTypeReference : TypeReference<RegionRepository>()
