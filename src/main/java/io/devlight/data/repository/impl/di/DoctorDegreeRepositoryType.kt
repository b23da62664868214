/*
 * Kodein runtime type token for DoctorDegreeRepository, kept by subclassing TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DoctorDegreeRepository
import org.kodein.type.TypeReference

internal class DoctorDegreeRepositoryType : TypeReference<DoctorDegreeRepository>()
