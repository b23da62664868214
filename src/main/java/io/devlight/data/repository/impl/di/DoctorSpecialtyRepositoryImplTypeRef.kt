/*
 * Kodein type token for DoctorSpecialtyRepositoryImpl, readable at runtime because the type
 * argument is fixed in this subclass.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.dictionary.DoctorSpecialtyRepositoryImpl
import org.kodein.type.TypeReference

internal class DoctorSpecialtyRepositoryImplTypeRef : TypeReference<DoctorSpecialtyRepositoryImpl>()
