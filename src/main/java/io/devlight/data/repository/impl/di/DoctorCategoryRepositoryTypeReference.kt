/*
 * Keeps DoctorCategoryRepository in the superclass signature so Kodein can build a type token.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.DoctorCategoryRepository
import org.kodein.type.TypeReference

internal class DoctorCategoryRepositoryTypeReference : TypeReference<DoctorCategoryRepository>()
