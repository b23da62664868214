/*
 * Kodein type token for DoctorCategoryRepositoryImpl, kept at runtime through this subclass's
 * fixed type argument.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.dictionary.DoctorCategoryRepositoryImpl
import org.kodein.type.TypeReference

internal class DoctorCategoryRepositoryImplTypeRef : TypeReference<DoctorCategoryRepositoryImpl>()
