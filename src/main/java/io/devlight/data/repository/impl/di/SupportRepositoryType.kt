/*
 * Kodein runtime type token for SupportRepository, kept by subclassing TypeReference.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.SupportRepository
import org.kodein.type.TypeReference

internal class SupportRepositoryType : TypeReference<SupportRepository>()
