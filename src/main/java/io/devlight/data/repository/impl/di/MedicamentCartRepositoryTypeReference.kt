/*
 * Records MedicamentCartRepository in the superclass signature so Kodein can read it.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.MedicamentCartRepository
import org.kodein.type.TypeReference

internal class MedicamentCartRepositoryTypeReference : TypeReference<MedicamentCartRepository>()
