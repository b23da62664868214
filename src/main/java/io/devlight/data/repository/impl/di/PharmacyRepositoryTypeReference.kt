/*
 * Stores PharmacyRepository in the superclass signature so Kodein can look up its type.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.PharmacyRepository
import org.kodein.type.TypeReference

internal class PharmacyRepositoryTypeReference : TypeReference<PharmacyRepository>()
