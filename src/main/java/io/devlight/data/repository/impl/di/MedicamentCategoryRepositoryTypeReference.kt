/*
 * Captures MedicamentCategoryRepository as a generic supertype argument that stays readable after
 * erasure.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.MedicamentCategoryRepository
import org.kodein.type.TypeReference

internal class MedicamentCategoryRepositoryTypeReference : TypeReference<MedicamentCategoryRepository>()
