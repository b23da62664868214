/*
 * Kodein type token for AffiliateLaboratoryRepositoryImpl; the fixed type argument stays readable
 * at runtime through this subclass's superclass.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.dictionary.AffiliateLaboratoryRepositoryImpl
import org.kodein.type.TypeReference

internal class AffiliateLaboratoryRepositoryImplTypeRef : TypeReference<AffiliateLaboratoryRepositoryImpl>()
