/*
 * Captures RecentSearchRepository as a generic supertype argument that can be read at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.RecentSearchRepository
import org.kodein.type.TypeReference

internal class RecentSearchRepositoryTypeReference : TypeReference<RecentSearchRepository>()
