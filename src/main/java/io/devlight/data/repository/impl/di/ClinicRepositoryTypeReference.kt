/*
 * Encodes ClinicRepository in the superclass signature, so the type survives erasure for Kodein
 * tokens.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.ClinicRepository
import org.kodein.type.TypeReference

internal class ClinicRepositoryTypeReference : TypeReference<ClinicRepository>()
