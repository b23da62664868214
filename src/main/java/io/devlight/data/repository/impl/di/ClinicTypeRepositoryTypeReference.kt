/*
 * Captures ClinicTypeRepository as the type argument of TypeReference so Kodein can build its
 * token.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.ClinicTypeRepository
import org.kodein.type.TypeReference

internal class ClinicTypeRepositoryTypeReference : TypeReference<ClinicTypeRepository>()
