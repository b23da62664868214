/*
 * Kodein runtime type token for DoctorSpecialtyRepository, kept by subclassing TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DoctorSpecialtyRepository
import org.kodein.type.TypeReference

internal class DoctorSpecialtyRepositoryType : TypeReference<DoctorSpecialtyRepository>()
