/*
 * Kodein runtime type token for RegionRepository, kept by subclassing TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.RegionRepository
import org.kodein.type.TypeReference

internal class RegionRepositoryType : TypeReference<RegionRepository>()
