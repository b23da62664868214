/*
 * Kodein type token for DoctorEmploymentTypeRepositoryImpl; the subclass's fixed type argument
 * lets the full type be read at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.dictionary.DoctorEmploymentTypeRepositoryImpl
import org.kodein.type.TypeReference

internal class DoctorEmploymentTypeRepositoryImplTypeRef :
    TypeReference<DoctorEmploymentTypeRepositoryImpl>()
