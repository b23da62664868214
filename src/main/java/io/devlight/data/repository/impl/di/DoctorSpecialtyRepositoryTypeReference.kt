/*
 * Captures DoctorSpecialtyRepository as a generic supertype argument that Kodein lookups can read.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import org.kodein.type.TypeReference

internal class DoctorSpecialtyRepositoryTypeReference : TypeReference<DoctorSpecialtyRepository>()
