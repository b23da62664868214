/*
 * Captures LanguageRepository as a generic supertype argument for Kodein type tokens.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.LanguageRepository
import org.kodein.type.TypeReference

internal class LanguageRepositoryTypeReference : TypeReference<LanguageRepository>()
