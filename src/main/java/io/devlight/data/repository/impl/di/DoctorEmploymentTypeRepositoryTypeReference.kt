/*
 * Captures DoctorEmploymentTypeRepository in the superclass signature so Kodein can read it at
 * runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DoctorEmploymentTypeRepository
import org.kodein.type.TypeReference

internal class DoctorEmploymentTypeRepositoryTypeReference : TypeReference<DoctorEmploymentTypeRepository>()
