/*
 * Kodein runtime type token for MedicamentCategoryRepository, kept by subclassing TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.MedicamentCategoryRepository
import org.kodein.type.TypeReference

internal class MedicamentCategoryRepositoryType : TypeReference<MedicamentCategoryRepository>()
