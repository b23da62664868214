/*
 * Records DoctorDegreeRepository as a generic supertype argument, which survives type erasure.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DoctorDegreeRepository
import org.kodein.type.TypeReference

internal class DoctorDegreeRepositoryTypeReference : TypeReference<DoctorDegreeRepository>()
