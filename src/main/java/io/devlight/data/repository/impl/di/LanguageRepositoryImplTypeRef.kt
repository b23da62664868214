/*
 * Kodein type token for LanguageRepositoryImpl, kept at runtime through the subclass's fixed type
 * argument.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.impl.LanguageRepositoryImpl
import org.kodein.type.TypeReference

internal class LanguageRepositoryImplTypeRef : TypeReference<LanguageRepositoryImpl>()
