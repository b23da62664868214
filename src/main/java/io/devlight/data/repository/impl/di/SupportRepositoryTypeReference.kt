/*
 * Captures SupportRepository in the superclass signature so Kodein can read it at runtime.
 */
package io.devlight.data.repository.impl.di

import io.devlight.data.repository.dictionary.SupportRepository
import org.kodein.type.TypeReference

internal class SupportRepositoryTypeReference : TypeReference<SupportRepository>()
