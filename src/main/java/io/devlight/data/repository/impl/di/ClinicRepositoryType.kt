/*
 * Kodein runtime type token for ClinicRepository, kept by subclassing TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.ClinicRepository
import org.kodein.type.TypeReference

internal class ClinicRepositoryType : TypeReference<ClinicRepository>()
