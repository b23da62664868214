/*
 * Records LaboratoryRepository as the type argument of TypeReference, which survives erasure.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.LaboratoryRepository
import org.kodein.type.TypeReference

internal class LaboratoryRepositoryTypeReference : TypeReference<LaboratoryRepository>()
