/*
 * Keeps MedicamentRepository as the type argument of TypeReference for Kodein type tokens.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.MedicamentRepository
import org.kodein.type.TypeReference

internal class MedicamentRepositoryTypeReference : TypeReference<MedicamentRepository>()
