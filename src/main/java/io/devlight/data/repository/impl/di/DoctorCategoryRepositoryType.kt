/*
 * Kodein runtime type token for DoctorCategoryRepository, kept by subclassing TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DoctorCategoryRepository
import org.kodein.type.TypeReference

internal class DoctorCategoryRepositoryType : TypeReference<DoctorCategoryRepository>()
